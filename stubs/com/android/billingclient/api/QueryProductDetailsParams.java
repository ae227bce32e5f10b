// Stand-in for Google Play Billing: the products whose details are asked for. It and its
// Product are their own builders.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    private List<Product> productList;

    public static class Product {
        private String productId;

        public static Product newBuilder() {
            return new Product();
        }

        public Product setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        /**
         * The type is dropped here, and build checks neither type nor id, while Play Billing's
         * build throws when either is missing.
         */
        public Product setProductType(String productType) {
            return this;
        }

        public Product build() {
            return this;
        }

        public String getProductId() {
            return productId;
        }
    }

    public static QueryProductDetailsParams newBuilder() {
        return new QueryProductDetailsParams();
    }

    public QueryProductDetailsParams setProductList(List<Product> productList) {
        this.productList = productList;
        return this;
    }

    public QueryProductDetailsParams build() {
        return this;
    }

    public List<Product> getProductList() {
        return productList;
    }
}
