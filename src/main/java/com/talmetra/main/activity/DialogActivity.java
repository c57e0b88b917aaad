/*
 * Shows a dialog over a blurred background, sized to 80% of the screen width and filled from a
 * notification item kept in the app controller's temporary data under "payfaild". Each text from
 * the item replaces the layout default only when it is non-empty. Either button closes the dialog,
 * and ok also opens the item's URL in a web view.
 */
package com.talmetra.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.ui.TouchAnimation;
import com.talmetra.main.R;

public class DialogActivity extends Activity implements View.OnClickListener {
	
	private TextView title;
	private TextView des;
	private TextView cancel,ok;
	private IAppController appController;
	private NotifiesItemB itemB;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		setContentView(R.layout.activity_payfaild);
		buildWindow();
		title=(TextView) findViewById(R.id.tv_payfaild_title);
		des=(TextView) findViewById(R.id.tv_payfaild_des);
		cancel=(TextView) findViewById(R.id.btn_pay_cancel);
		ok=(TextView) findViewById(R.id.btn_pay_ok);
		TouchAnimation.addTouchDrak(cancel);
		TouchAnimation.addTouchDrak(ok);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		appController=ControllerFactory.getAppController();
		// If no item is stored, every text keeps its layout value.
		itemB=(NotifiesItemB) appController.getTempData("payfaild", true);
		if(null!=itemB){
			if(!TextUtils.isEmpty(itemB.getTitle())){
				title.setText(itemB.getTitle());
			}
			if(!TextUtils.isEmpty(itemB.getDesc())){
				des.setText(itemB.getDesc());
			}
			if(!TextUtils.isEmpty(itemB.getCancel())){
				cancel.setText(itemB.getCancel());
			}
			if(!TextUtils.isEmpty(itemB.getOk())){
				ok.setText(itemB.getOk());
			}
		}
	}

	private void buildWindow() {
		WindowManager wm = this.getWindowManager();
		Display d = wm.getDefaultDisplay();          //为获取屏幕宽、高
		WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
		// For a display 1080 pixels wide the window becomes (int)(1080*0.8) = 864 pixels wide.
		p.width = (int) (d.getWidth()*0.8);    //宽度为屏幕的0.8倍
		getWindow().setAttributes(p);     //设置生效
	}

	@Override
	public void onClick(View v) {
		// finish only schedules the close, so the switch below still runs and ok can open the web
		// view after it.
		finish();
		switch (v.getId()) {
		case R.id.btn_pay_ok:
			// With no stored item there is no page to open: ok only closes the dialog.
			if(null!=itemB){
				appController.getFunctionRouter().openWebView(itemB.getUrl());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// Consuming the back key down means the dialog can only be left through its two
				// buttons; other keys go to the superclass.
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
