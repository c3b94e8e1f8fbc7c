/*
 * Looks up the screen's views by id from source, stores them in the activity's fields, and sends
 * clicks on the great-video text and the back layout to the same onClick, which tells them apart
 * by the view passed in. unbind undoes all of this and can run only once.
 */
package brivatix.freerewardcards.getfreegiftcards.Activity_Zone;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import brivatix.freerewardcards.getfreegiftcards.R;

/**
 * Binds the views and click handlers of GiftCard_GreatVideo by resource id. findRequiredView and
 * findRequiredViewAsType throw when the layout lacks an id or its view type differs, so the layout
 * and the fields must stay in step.
 */
public class GiftCard_GreatVideo_ViewBinding implements Unbinder {
  private GiftCard_GreatVideo target;

  /**
   * Kept so that unbind can still remove the listener after the activity's own field has been
   * cleared.
   */
  private View greatVideoView;

  private View backView;

  public GiftCard_GreatVideo_ViewBinding(final GiftCard_GreatVideo target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are split so that one view both fills the field and gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_great_video, "field 'tv_great_video' and method 'onClick'");
    target.tv_great_video = Utils.castView(view, R.id.tv_great_video, "field 'tv_great_video'", TextView.class);
    greatVideoView = view;
    // The debouncing listener drops a click that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_back, "field 'lv_back' and method 'onClick'");
    target.lv_back = Utils.castView(view, R.id.lv_back, "field 'lv_back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GiftCard_GreatVideo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the check above.
    this.target = null;

    target.tv_great_video = null;
    target.tv_coin = null;
    target.tv_title = null;
    target.lv_back = null;

    // The anonymous listeners hold the activity, so they are removed as well as the views.
    greatVideoView.setOnClickListener(null);
    greatVideoView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
