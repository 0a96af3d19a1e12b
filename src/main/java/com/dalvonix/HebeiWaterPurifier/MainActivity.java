/*
 * Hosts the app's five tab screens as fragments in one container, switched by five bottom buttons.
 * The title bar's left icon opens SearchActivity and its right icon starts a barcode scan.
 * onCreate builds the layout, stores the fragment manager, wires the click listener and selects
 * tab 1. selectFragment hides every fragment created so far and resets all five tab icons, then
 * adds or shows the chosen fragment, so fragments are created lazily and stay alive while hidden.
 * Scan results return through onActivityResult and appear as a toast, and leaving takes two back
 * presses within two seconds.
 */
package com.dalvonix.HebeiWaterPurifier;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvonix.HebeiWaterPurifier.fragment.First_Fragment;
import com.dalvonix.HebeiWaterPurifier.fragment.More_Fragment;
import com.dalvonix.HebeiWaterPurifier.fragment.Release_Fragment;
import com.dalvonix.HebeiWaterPurifier.fragment.Show_Fragment;
import com.dalvonix.HebeiWaterPurifier.fragment.Speak_Fragment;
import com.dalvonix.HebeiWaterPurifier.view.BaseTools;
import com.dalvonix.HebeiWaterPurifier.view.ToastUntil;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class MainActivity extends FragmentActivity {
    private View lay1, lay2, lay3, lay4, lay5;
    private ImageView ximg1, ximg2, ximg3, ximg4, ximg5;
    private TextView title;
    public ImageView title_left, title_right;
    private long mExitTime;
    private Show_Fragment show_fragment;

    private More_Fragment more_fragment;
    private FragmentManager manager;
    private Release_Fragment release_fragment;
    private Speak_Fragment speak_fragment;
    private First_Fragment first_fragment;
    private int tag;
    private int mScreenWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        mScreenWidth = BaseTools.getWindowsWidth(this); // 获取手机属性宽度
        // Both manager and the views found in initView must exist before selectFragment, which
        // uses them.
        manager = getSupportFragmentManager();
        initView();
        selectFragment(1);

    }

    public void initView() {
        lay1 = findViewById(R.id.xm_1);
        lay2 = findViewById(R.id.xm_2);
        lay3 = findViewById(R.id.xm_3);
        lay4 = findViewById(R.id.xm_4);
        lay5 = findViewById(R.id.xm_5);
        title = findViewById(R.id.tittle_text);
        ximg1 = findViewById(R.id.iv_1);
        ximg2 = findViewById(R.id.iv_2);
        ximg3 = findViewById(R.id.iv_3);
        ximg4 = findViewById(R.id.iv_4);
        ximg5 = findViewById(R.id.iv_5);
        title_left = findViewById(R.id.tittle_left);
        title_right = findViewById(R.id.tittle_right);
        lay1.setOnClickListener(listener);
        lay2.setOnClickListener(listener);
        lay3.setOnClickListener(listener);
        lay4.setOnClickListener(listener);
        lay5.setOnClickListener(listener);
        title_left.setOnClickListener(listener);
        title_right.setOnClickListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        String sr = scanResult != null ? scanResult.getContents() : null;
        if (scanResult != null && sr != null) {
            Toast.makeText(this, sr, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, getString(R.string.sm), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each tab button sets the title, selects its fragment and records the tab number in tag. The
     * two title icons start other activities instead.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.xm_1:
                    title.setText(R.string.allapp_name);
                    selectFragment(1);
                    tag = 1;
                    break;
                case R.id.xm_2:
                    title.setText(R.string.xm_2);
                    selectFragment(2);
                    tag = 2;
                    break;
                case R.id.xm_3:
                    title.setText(R.string.xm_3);
                    selectFragment(3);
                    tag = 3;
                    break;
                case R.id.xm_4:
                    title.setText(R.string.xm_4);
                    selectFragment(4);
                    tag = 4;
                    break;
                case R.id.xm_5:
                    title.setText(R.string.xm_5);
                    selectFragment(5);
                    tag = 5;
                    break;
                case R.id.tittle_left:
                    Intent intent_left = new Intent(MainActivity.this, SearchActivity.class);
                    MainActivity.this.startActivity(intent_left);
                    break;
                case R.id.tittle_right:
                    // The scan runs in a separate scanner activity, and its result comes back
                    // through onActivityResult above.
                    IntentIntegrator integrator = new IntentIntegrator(MainActivity.this);
                    integrator.initiateScan();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The order of steps matters. Hiding every fragment first means only the chosen one is visible
     * after commit, and resetting the icons first leaves only the chosen tab highlighted. Example:
     * tapping tab 3 the first time hides tab 1's fragment and adds a new Speak_Fragment. Tapping
     * tab 1 later hides both and shows the existing First_Fragment, which keeps its state. An item
     * outside 1 to 5 leaves every fragment hidden and no icon highlighted.
     */
    private void selectFragment(int item) {
        FragmentTransaction transaction = manager.beginTransaction();
        cleanFragment(transaction);
        cleanOldimg();
        if (item == 1) {
            ximg1.setImageResource(R.drawable.menu_02);
            // The first selection of a tab adds its fragment to the container; later selections
            // only show the existing instance.
            if (first_fragment == null) {
                first_fragment = new First_Fragment();
                transaction.add(R.id.container, first_fragment);
            } else {
                transaction.show(first_fragment);
            }
        }
        if (item == 2) {
            ximg2.setImageResource(R.drawable.menu_03);
            if (show_fragment == null) {
                show_fragment = new Show_Fragment();
                transaction.add(R.id.container, show_fragment);
            } else {
                transaction.show(show_fragment);
            }
        }
        if (item == 3) {
            ximg3.setImageResource(R.drawable.b_menu_1);
            if (speak_fragment == null) {
                speak_fragment = new Speak_Fragment();
                transaction.add(R.id.container, speak_fragment);
            } else {
                transaction.show(speak_fragment);
            }
        }
        if (item == 4) {
            ximg4.setImageResource(R.drawable.menu_04);
            if (release_fragment == null) {
                release_fragment = new Release_Fragment();
                transaction.add(R.id.container, release_fragment);
            } else {
                transaction.show(release_fragment);
            }
        }
        if (item == 5) {
            ximg5.setImageResource(R.drawable.menu_05);
            if (more_fragment == null) {
                more_fragment = new More_Fragment();
                transaction.add(R.id.container, more_fragment);
            } else {
                transaction.show(more_fragment);
            }
        }
        transaction.commit();
    }

    private void cleanOldimg() {
        // Sets the plain icon on every tab; selectFragment then swaps in the highlighted icon for
        // the chosen tab.
        ximg1.setImageResource(R.drawable.menu_2);
        ximg2.setImageResource(R.drawable.menu_3);
        ximg3.setImageResource(R.drawable.menu_01);
        ximg4.setImageResource(R.drawable.menu_4);
        ximg5.setImageResource(R.drawable.menu_5);
    }

    private void cleanFragment(FragmentTransaction transaction) {
        // Only fragments created so far are hidden, since a null one has never been added to the
        // container.
        if (first_fragment != null) {
            transaction.hide(first_fragment);
        }
        if (show_fragment != null) {
            transaction.hide(show_fragment);
        }
        if (speak_fragment != null) {
            transaction.hide(speak_fragment);
        }
        if (release_fragment != null) {
            transaction.hide(release_fragment);
        }
        if (more_fragment != null) {
            transaction.hide(more_fragment);
        }
    }

    /**
     * 双击退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed and ignored, back is handled below, and other keys get the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                break;

            case KeyEvent.KEYCODE_BACK:
                // mExitTime starts at 0, so the first press always shows the hint. Example: a
                // press at t = 10,000 ms shows the hint and stores 10,000. A second press at
                // 11,500 ms is only 1,500 ms later, so the activity finishes. A press at 12,500 ms
                // instead would show the hint again and restart the two-second window.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    ToastUntil.show(this, getString(R.string.hint));
                    mExitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

}
