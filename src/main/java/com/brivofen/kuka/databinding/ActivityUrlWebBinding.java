package com.brivofen.kuka.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.brivofen.kuka.function.web.model.UrlWebViewModel;

/**
 * Holds the web page screen: its title and web view, plus the bound UrlWebViewModel. The fields
 * are final and set once in the constructor.
 */
public abstract class ActivityUrlWebBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  /**
   * Null until setViewModel is called on the subclass.
   */
  @Bindable
  protected UrlWebViewModel mViewModel;

  protected ActivityUrlWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.webView = webView;
  }
}
