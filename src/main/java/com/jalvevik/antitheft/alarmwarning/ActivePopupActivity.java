/*
 * Shows a popup dialog that turns the theft alarm on when a password is stored, or sends the user
 * to SetPasswordActivity when none is. With a password, onCreate also listens for a local
 * ActiveNotificationReceiver broadcast that closes the screen. Activating starts ActiveService,
 * stops NoactiveSevice and saves the alarm flag and the checkbox state through StorageFacade. The
 * button and cancelling both finish the activity.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zenlavia.StorageFacade;
import com.jalvevik.antitheft.alarmwarning.service.ActiveService;
import com.jalvevik.antitheft.alarmwarning.service.NoactiveSevice;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivePopupActivity extends AppCompatActivity {
  AppCompatCheckBox checkBox;
  Button button;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_active_popup);
    String password = StorageFacade.getOrDefault("set_password", null);
    // The receiver is registered only when a password is stored; without one the button leads to
    // password setup instead.
    if (password != null) {
      IntentFilter intentFilter = new IntentFilter("ActiveNotificationReceiver");
      LocalBroadcastManager.getInstance(this).registerReceiver(alarmReceiver, intentFilter);
    }
    showDialog();
  }

  public void showDialog() {
    Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.layout_active_popup);
    // Cancelable, so back or a tap outside reaches the cancel listener below, which closes the
    // activity too.
    dialog.setCancelable(true);
    button = dialog.findViewById(R.id.btn_active);
    checkBox = dialog.findViewById(R.id.checkBox2);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String password = StorageFacade.getOrDefault("set_password", null);
        // Read again on each click, so the branch follows what is stored at that moment.
        if (password != null) {
          startService(new Intent(ActivePopupActivity.this, ActiveService.class));
          stopService(new Intent(ActivePopupActivity.this, NoactiveSevice.class));
          StorageFacade.put("is_theft_alarm", true);
          // Kept in the autoNext field as well as stored under auto_next_passcode.
          autoNext = checkBox.isChecked();
          StorageFacade.put("auto_next_passcode", autoNext);
          finish();
          dialog.dismiss();
        } else {
          Intent intent = new Intent(ActivePopupActivity.this, SetPasswordActivity.class);
          startActivity(intent);
          finish();
          dialog.dismiss();
        }
      }
    });
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        finish();
      }
    });
    dialog.show();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(alarmReceiver);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Any broadcast with the ActiveNotificationReceiver action closes this screen.
      ActivePopupActivity.this.finish();
    }
  };
  boolean autoNext;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }
}
