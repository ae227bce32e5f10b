/*
 * An empty stage in the activity chain between BaseAdActivity and IronSourceAdMobActivity. Every
 * ad method has an empty body, and loadTTRewardAd only forwards to a private method that is also
 * empty.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

public class TTAdActivity extends BaseAdActivity {
    public  String TAG = "fff";
public  void showFullScreenVideoAd() {}

  public  void EngineerTTExpressAd() {}

  public  void loadTTRewardAd() {
         loadRewardVideoAd();
    }

    public void loadUnusualAd() {}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void loadNestedScreenVideoRichmond() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void LoadTTInAd() {}

    private void loadRewardVideoAd() {
    }
    
    public void ManchesterTTRewardAd() {

    }
}
