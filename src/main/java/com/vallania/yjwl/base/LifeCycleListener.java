/*
 * Callbacks that mirror the Activity lifecycle, so an object can follow its host from create to
 * destroy.
 */
package com.vallania.yjwl.base;

import android.os.Bundle;

/**
 * Activity 生命周期回调（BaseActivity / BaseFragmentActivity 调用）
 */
public interface LifeCycleListener {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
