/*
 * Builds a fragment page as a vertical LinearLayout with a title bar on top and the page's own
 * layout from getLayoutId below it. onCreateView builds this once, calls initViews and then
 * onCreateContent, and marks the fragment inflated. Later calls return the same contentLayout
 * after taking it off its old parent. Subclasses override getLayoutId and the two hooks, and can
 * hide the bar with setTitleVisible.
 */
package com.baidu.homework.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;

@Deprecated
public abstract class TitleFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RelativeLayout titleBar;
    public LinearLayout contentLayout;
    /**
     * Set true only at the end of a full build and not reset anywhere here, so later onCreateView
     * calls reuse contentLayout while the fragment is not detached.
     */
    public boolean inflated = false;
    /** The page's own layout (getLayoutId), below the title bar; null until the view is made. */
    protected View rootView;
    
    @Override
    public void onAttach(Activity activity) {
        // When PatchProxy reports the call as handled, this method returns without calling
        // super.onAttach.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 56, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 55, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 57, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // In Android a view can have only one parent, so the cached layout is removed from its
        // previous container before it is returned again.
        if((contentLayout != null && !isDetached() && inflated)){
        	if(contentLayout.getParent() != null){
        		((ViewGroup)contentLayout.getParent()).removeView(contentLayout);
        	}
        	return contentLayout;
        }
        // On a fresh build the title bar is added first, so in this vertical layout it sits above
        // the page's layout.
        contentLayout = new LinearLayout(getActivity());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(getActivity().getResources().getColor(2131100281));
        initTitleBar();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater fInflater = LayoutInflater.from(getActivity());
        // Inflated with a null root, so the layout's own root parameters are dropped and the
        // MATCH_PARENT params below size it instead.
        View realView = fInflater.inflate(getLayoutId(), null);
        contentLayout.addView(realView, params);
        rootView = realView;
        // Runs once the page's layout is in, so the page can look up its views in rootView.
        initViews(inflater, container, savedInstanceState);
        onCreateContent(inflater, container, savedInstanceState);
        // Set only after both hooks return, so if one throws, the next onCreateView builds
        // everything again.
        inflated = true;
        return contentLayout;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView(); }

    /** The page's layout, shown below the title bar. */
    protected int getLayoutId() {
        return 2131493238;
    }

    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    /**
     * Has no effect before the view is built, or when initTitleBar was skipped through PatchProxy,
     * because titleBar is still null then.
     */
    public void setTitleVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    
    private void initTitleBar(){
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates the bar layout directly into contentLayout, so its root becomes the first
        // child, and title_bar is looked up from there.
        LayoutInflater.from(getActivity()).inflate(2131493073, contentLayout);
        titleBar = (RelativeLayout) contentLayout.findViewById(R.id.title_bar);
        TextView titleText = (TextView) titleBar.findViewById(R.id.title);
        
        ImageButton backButton = (ImageButton) titleBar.findViewById(R.id.back);
        backButton.setVisibility(View.GONE);
        
        Button button1 = (Button) titleBar.findViewById(R.id.btn1);
        
        ImageButton button2 = (ImageButton) titleBar.findViewById(R.id.btn2);
        
        TextView bottomText = (TextView) titleBar.findViewById(R.id.bottom_text);
        
        ProgressBar progress = (ProgressBar) titleBar.findViewById(R.id.progress);
        
        TextView button3 = (TextView) titleBar.findViewById(R.id.btn3);
        RelativeLayout rightLayout = (RelativeLayout) titleBar.findViewById(R.id.right_layout);
    }

}
