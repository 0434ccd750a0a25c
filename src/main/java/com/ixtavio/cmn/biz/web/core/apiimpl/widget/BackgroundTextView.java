/*
 * Gives a text view a background that switches between two drawables looked up by name through
 * DrawableTool, using the application context. If either name is null or empty, the constructor
 * returns early and leaves the default background.
 */
package com.ixtavio.cmn.biz.web.core.apiimpl.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import com.avast.android.sdk.antivirus.partner.obfuscated.DrawableTool;
import com.avast.android.sdk.antivirus.partner.obfuscated.StringTool;
import com.avast.android.sdk.antivirus.partner.obfuscated.ViewTool;

public class BackgroundTextView extends TextView {
   private Context context;
   private Drawable normalDrawable;
   private Drawable pressedDrawable;

   public BackgroundTextView(Context context, String normalDrawableName, String pressedDrawableName){
      super(context);
      this.context = context;
      // Both names must be usable, since the state list needs both drawables.
      if(StringTool.isNullOrEmpty(normalDrawableName)||StringTool.isNullOrEmpty(pressedDrawableName)){
         return;
      }
      normalDrawable = DrawableTool.getDrawable(this.context.getApplicationContext(), normalDrawableName);
      pressedDrawable = DrawableTool.getDrawable(this.context.getApplicationContext(), pressedDrawableName);
      ViewTool.setBackground(this, getBnBgDrawable());
   }

   /**
    * StateListDrawable picks the first entry whose states all match, so order matters. An enabled
    * view that is focused or pressed matches an earlier entry and shows pressedDrawable before the
    * plain enabled entry applies. A disabled, focused view falls through to FOCUSED_STATE_SET.
    * Anything else ends at EMPTY_STATE_SET and shows normalDrawable.
    */
   private Drawable getBnBgDrawable() {
      StateListDrawable stateListDrawable = new StateListDrawable();
      stateListDrawable.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
      stateListDrawable.addState(View.ENABLED_FOCUSED_STATE_SET, pressedDrawable);
      stateListDrawable.addState(View.ENABLED_STATE_SET, normalDrawable);
      stateListDrawable.addState(View.FOCUSED_STATE_SET, pressedDrawable);
      stateListDrawable.addState(View.EMPTY_STATE_SET, normalDrawable);
      return stateListDrawable;
   }
}
