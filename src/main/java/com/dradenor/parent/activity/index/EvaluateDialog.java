/*
 * A rating prompt dialog with two text lines, a close icon and two buttons. The texts are first
 * stored in fields, either by setData or the setters, and are applied once in onCreate. An empty
 * field leaves the layout's own text. The close icon, the feedback button and the store button
 * each log their own event. Feedback opens an in-app web page, and the store button opens this
 * app's market listing and records that the user went there.
 */
package com.dradenor.parent.activity.index;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.common.net.model.v1.Popupwindowhighpraise;
import com.dradenor.parent.stat.StatKt;
import com.dradenor.parent.utils.MarketUtil;

public final class EvaluateDialog extends Dialog implements View.OnClickListener {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
   /**
    * An empty string means "keep the layout text". Values must be set before the dialog is
    * created, because onCreate reads them only once.
    */
   private String text1 = "";
   private String text2 = "";
   private String button1 = "";
   private String button2 = "";
   /** The kind of rating prompt, logged with the star click; set before show(). */
   public int type;

    public EvaluateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public final String getText1() {
        return this.text1;
    }

    /**
     * A null or empty value also leads to the layout default, because onCreate tests with
     * TextUtils.isEmpty.
     */
    public final void setText1( String s) {
        this.text1 = s;
    }

    public final String getText2() {
        return this.text2;
    }

    public final void setText2( String s) {
        this.text2 = s;
    }

    public final String getButton1() {
        return this.button1;
    }

    public final void setButton1( String s) {
        this.button1 = s;
    }

    public final String getButton2() {
        return this.button2;
    }

    public final void setButton2( String s) {
        this.button2 = s;
    }

   @Override
   protected void onCreate( Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout must be set before any findViewById call, or the lookups return null.
      this.setContentView(R.layout.dialog_evaluate);
      
      // The close icon and both buttons all route to onClick.
      View viewById = this.findViewById(R.id.iv_close);
      ((ImageView)viewById).setOnClickListener((View.OnClickListener)this);
      viewById = this.findViewById(R.id.tv_string_1);
      TextView tvText1 = (TextView)viewById;
      viewById = this.findViewById(R.id.tv_string_2);
      TextView tvText2 = (TextView)viewById;
      viewById = this.findViewById(R.id.tv_go_make_complaints);
      TextView tvButton1 = (TextView)viewById;
      viewById = this.findViewById(R.id.tv_go_encourage);
      TextView tvButton2 = (TextView)viewById;
      tvButton1.setOnClickListener((View.OnClickListener)this);
      tvButton2.setOnClickListener((View.OnClickListener)this);
      // Each text is applied only when non-empty, so an unset field never blanks the layout's
      // text.
      if (!TextUtils.isEmpty(this.text1)) {
         tvText1.setText(this.text1);
      }

      if (!TextUtils.isEmpty(this.text2)) {
         tvText2.setText(this.text2);
      }

      if (!TextUtils.isEmpty(this.button1)) {
         tvButton1.setText(this.button1);
      }

      if (!TextUtils.isEmpty(this.button2)) {
         tvButton2.setText(this.button2);
      }

   }

   /**
    * Logs the cancel event and then closes. The feedback and store paths call this method, so they
    * log their own event plus this one.
    */
   @Override
   public void cancel() {
      StatKt.log("INDEX_STAR_DIALOG_CANCEL");
      super.cancel();
   }

   @Override
   public void onClick( View v) {
      // A null view gives a null id, which matches no branch, so the click is ignored.
      Integer valueOf = v != null ? v.getId() : null;
      if (valueOf != null && valueOf.intValue() == R.id.iv_close) {
         StatKt.log("INDEX_STAR_DIALOG_CLOSE");
         // Calls the superclass directly, so closing logs only the close event and not the cancel
         // event.
         super.cancel();
      } else if (valueOf != null && valueOf.intValue() == R.id.tv_go_make_complaints) {
         Context context = this.getContext();
         // Opens the feedback deep link inside the app's web activity.
         this.getContext().startActivity(
            ZybWebActivity.createIntent(context, "zyb://parent-expand/page/npsFeedback?entry=taunt")
         );
         StatKt.log("INDEX_STAR_DIALOG_FEEDBACK");
         this.cancel();
      } else {
         if (valueOf != null && valueOf.intValue() == R.id.tv_go_encourage) {
            MarketUtil marketUtil = MarketUtil.INSTANCE;
            Context context = this.getContext();
            Context packageContext = this.getContext();
            String packageName = packageContext.getPackageName();
            // Opens the market page for this app's own package name.
            marketUtil.openAppInMarket(context, packageName);
            // Records that the user went to the store from this prompt.
            PreferenceUtils.put((Enum)CommonPreference.KEY_STAR_IN, true);
            StatKt.log("INDEX_STAR_DIALOG_STAR");
            this.cancel();
         }
      }

   }

   /**
    * Copies only the non-empty fields from the response, so values set earlier survive an empty
    * field in it. The response itself is dereferenced with no null check. Returns this for
    * chaining, and must run before the dialog is created to take effect.
    */
   public final EvaluateDialog setData( 
       Popupwindowhighpraise response) {
      if (!TextUtils.isEmpty((CharSequence)response.text1)) {
         String responseText1 = response.text1;
         this.text1 = responseText1;
      }

      if (!TextUtils.isEmpty((CharSequence)response.text2)) {
         String responseText2 = response.text2;
         this.text2 = responseText2;
      }

      if (!TextUtils.isEmpty((CharSequence)response.button1)) {
         String responseButton1 = response.button1;
         this.button1 = responseButton1;
      }

      if (!TextUtils.isEmpty((CharSequence)response.button2)) {
         String responseButton2 = response.button2;
         this.button2 = responseButton2;
      }

       return this;
   }
}
