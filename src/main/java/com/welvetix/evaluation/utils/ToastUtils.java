/*
 * Shows Android toasts while reusing a few static Toast objects, so repeated calls replace the
 * message on screen instead of queuing new toasts. The two private toast methods share one Handler
 * and one Runnable. Each call removes the pending Runnable, reposts it with a delay of 1000 ms for
 * short or 3000 ms for long, and then shows its toast. As a result, the latest call decides when
 * both the plain and the positioned toast get cancelled. The public show, showCenter and
 * showGravity methods feed these two methods, while showNE, skipNE and showToast work on their
 * own.
 */
package com.welvetix.evaluation.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.welvetix.evaluation.view.activity.MainActivity;

/** 
 * 吐丝工具类 可直接使用 无需再做处理
 */
public class ToastUtils {
  /**
   * Used only by showToast; the shared cancel timer never touches it.
   */
  private static Toast toast;  
  private static Toast normalToast;  
  private static Toast gravityToast; 
  /**
   * Cancels both reused toasts at once, and whichever private helper posted it last sets the
   * delay.
   */
  private static Runnable run;
  private static Handler handler;  
  public static final int LENGTH_SHORT = 0;  
  public static final int LENGTH_LONG = 1;  
  /** 
   * 1sec 
   */  
  public static final long DEFAULT_DURATION = 1000L;  
  static {  
    // The Handler binds to the looper of the thread that first loads this class. On a thread other
    // than the main one, Looper.prepare() gives that thread a looper so the Handler constructor
    // can succeed, and the delayed cancel then runs on that thread.
    if (Looper.myLooper() != Looper.getMainLooper())  
      Looper.prepare();  
    handler = new Handler();  
    run = new Runnable() {  
      @Override
      public void run() {  
        if (normalToast != null) {  
          normalToast.cancel();  
        }  
        if (gravityToast != null) {  
          gravityToast.cancel();  
        }
      }
    };  
  } 
  /** 
   * 不能设置gravity show 
   * 
   * @param context 
   * @param text 
   * @param lengthStyle 
   */  
  @SuppressLint("ShowToast")  
  private static void toast(Context context, CharSequence text, int lengthStyle) { 
    if (context != null) {  
      // Removing the pending cancel first stops an earlier, shorter timer from hiding this new
      // message early.
      handler.removeCallbacks(run);  
      // Any style other than LENGTH_LONG keeps 1000 ms, while LENGTH_LONG gives 1000 * 3 = 3000
      // ms.
      long duration = DEFAULT_DURATION;  
      switch (lengthStyle) {  
        case LENGTH_SHORT:  
          break;  
        case LENGTH_LONG:  
          duration *= 3;  
          break;  
        default:  
          break;  
      }  
      // Reusing the toast and replacing its text and length updates the visible toast instead of
      // queuing a new one. The context from the first call is kept.
      if (normalToast == null)  
        normalToast = Toast.makeText(context, text, lengthStyle);  
      else  
        normalToast.setText(text);  
      // The raw style goes to Toast, whose LENGTH_SHORT and LENGTH_LONG share the values 0 and 1
      // with the constants here.
      normalToast.setDuration(lengthStyle);
      handler.postDelayed(run, duration);  
      normalToast.show();  
    }  
  }
  /**  
   * 可以设置gravity和offsetx offsety  
   * 
   * @param context
   * @param text
   * @param lengthStyle
   * @param gravity
   * @param xOffset
   * @param yOffset
   */  
  @SuppressLint("ShowToast")  
  private static void toast(Context context, CharSequence text, int lengthStyle,  
      int gravity, int xOffset, int yOffset) {  
    if (context != null) {  
      handler.removeCallbacks(run);  
      long duration = DEFAULT_DURATION;  
      switch (lengthStyle) {  
        case LENGTH_SHORT:  
          break;  
        case LENGTH_LONG:  
          duration *= 3;  
          break;  
        default:  
          break;  
      }  
      if (gravityToast == null) {  
        gravityToast = Toast.makeText(context, text, lengthStyle);  
      } else  
        gravityToast.setText(text);  
      gravityToast.setDuration(lengthStyle);
      // Gravity and offsets are applied on every call, so the reused toast moves to the newest
      // position.
      gravityToast.setGravity(gravity, xOffset, yOffset);
      handler.postDelayed(run, duration);
      gravityToast.show();  
    }  
  } 
  /** 
   * show 
   * 
   * @param context 
   * @param text 
   * @param duration 时间长短 
   */  
  public static void show(Context context, CharSequence text, int duration) {  
    // Values above 0 become LENGTH_LONG, so 5 gives a 3000 ms toast; 0 and negative values pass
    // through unchanged.
    if (duration > LENGTH_SHORT)  
      duration = LENGTH_LONG;  
    toast(context, text, duration);  
  }  
  public static void showCenter(Context context, CharSequence text) {  
    // Centred with no offset, using the 1000 ms short timer.
    toast(context, text, LENGTH_SHORT, Gravity.CENTER, 0, 0);  
  }  
  public static void showGravity(Context context, CharSequence text,  
      int gravity, int xOffset, int yOffset) {  
    toast(context, text, LENGTH_SHORT, gravity, xOffset, yOffset);  
  }  
  public static void showGravity(Context context, CharSequence text,  
      int duration, int gravity, int xOffset, int yOffset) {  
    toast(context, text, duration, gravity, xOffset, yOffset);  
  }  
  /** 
   * show 
   * 
   * @param context 
   * @param resId 
   * @param duration 时间长短 
   */  
  public static void show(Context context, int resId, int duration) throws NullPointerException {  
    // Unlike the text overload, this one throws on a null context instead of ignoring it, because
    // the resource string is read through the context.
    if (context == null)  
      throw new NullPointerException("The context is null!");  
    // Any duration of 0 or below is normalised to LENGTH_SHORT.
    if (duration > LENGTH_SHORT)  
      duration = LENGTH_LONG;  
    else  
      duration = LENGTH_SHORT;  
    toast(context, context.getResources().getString(resId), duration);  
  }
  //网络异常提醒
  public static void showNE(Context context){
    // Builds a fresh toast on every call, outside the reuse and timer logic.
    Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
  }

  //跳转主页
  public static void skipNE(Context context){
    // If MainActivity is already in the task, CLEAR_TOP finishes every activity above it before
    // the intent is delivered.
    final Intent intent=new Intent(context, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }

  public static void showToast(Context context, String content) {
    // Created from the first call's context; later calls only swap the text and show it again.
    if (toast == null) {
      toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
    } else {
      toast.setText(content);
    }
    toast.show();
  }
}
