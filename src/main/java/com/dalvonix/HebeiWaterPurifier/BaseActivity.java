/*
 * Base for screens built on a fixed lifecycle. onCreate hides the window title, inflates the
 * layout from getLayoutId, then calls beforInitView, initView and afterInitView in that order.
 * initTitle fills a shared title bar whose left icon finishes the activity by default.
 */
package com.dalvonix.HebeiWaterPurifier;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        beforInitView();
        initView();
        afterInitView();
    }

    protected abstract void afterInitView();

    protected abstract void beforInitView();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initTitle(String title){
        initTitle(0, null, title, false);
    }

    /**
     * A leftId of 0 keeps the default back icon, and a null leftClick routes taps to onClick
     * below, which finishes the activity. When hidden, the right icon is INVISIBLE rather than
     * GONE, so the title keeps its position, and its listener is removed.
     */
    protected void initTitle(int leftId, View.OnClickListener leftClick, String title, boolean showRight){
        ImageView ivLeft = findViewById(R.id.tittle_left);
        if(leftId==0){
            ivLeft.setImageResource(R.drawable.btn_title_1);
        }else{
            ivLeft.setImageResource(leftId);
        }
        if(leftClick==null){
            ivLeft.setOnClickListener(this);
        }else{
            ivLeft.setOnClickListener(leftClick);
        }

        TextView titletv = findViewById(R.id.tittle_text);
        titletv.setText(title);
        ImageView rightiv = findViewById(R.id.tittle_right);
        if(showRight){
            rightiv.setVisibility(View.VISIBLE);
            rightiv.setOnClickListener(this);
        }else{
            rightiv.setVisibility(View.INVISIBLE);
            rightiv.setOnClickListener(null);
        }

    }
    public void startActivity(Class<?> cls){
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tittle_left:
                finish();
                break;
            default:
                break;
        }
    }
}
