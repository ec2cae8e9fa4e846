/*
 * Serves as the single entry point for the search page's image loads and their average score. Both
 * launch methods forward their arguments to the load functions named in them and pass the listener
 * along, so range and index events reach the caller. The static averageScore lets outside code
 * reach the private one on a given loader. Every method first asks PatchProxy, and when the
 * returned result is supported it returns that result instead of running its own body.
 */
package com.dradenor.parent.activity.search.load;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.photo.widget.TouchImageView;
import com.dradenor.parent.activity.search.fuse.CalreVanResult.Coordinate;
import com.dradenor.parent.activity.search.fuse.CalreVanResult.ExpAreasItem;

import java.util.List;


public final class SearchScoreLoader {
    /**
     * The class keeps no per-call state, so this one shared object can serve every load.
     */
    public static final SearchScoreLoader INSTANCE = new SearchScoreLoader();
    /**
     * Redirect given to every PatchProxy.proxy call in the class; being static, one value covers
     * the shared instance and the static method alike.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final void launchSecondLoad(final String url, final TouchImageView imageView, final Integer startRange, final Integer endRange, final List<ExpAreasItem> barList, final SearchLoadListener loadListener) {
        if (PatchProxy.proxy(new Object[]{url, imageView, startRange, endRange, barList, loadListener}, this, changeQuickRedirect, false, 24415, new Class[]{String.class, TouchImageView.class, Integer.class, Integer.class, List.class, SearchLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callee takes the end range before the bar list and the start range, so this order
        // differs from this method's own parameters.
        LoadLocalImageCoroutineKt.launchLocalImageLoad(url, endRange, barList, startRange, imageView, loadListener);
    }

    public final void launchFirstLoad(final String url, int viewWidth, final TouchImageView imageView, final Integer startRange, final Integer endRange, final List<ExpAreasItem> expAreas, final SearchLoadListener loadListener) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(viewWidth), imageView, startRange, endRange, expAreas, loadListener}, this, changeQuickRedirect, false, 24418, new Class[]{String.class, Integer.TYPE, TouchImageView.class, Integer.class, Integer.class, List.class, SearchLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the second load, this one also passes the view width, and the arguments keep this
        // method's order.
        LoadCacheImageCoroutineKt.launchCacheImageLoad(url, viewWidth, imageView, startRange, endRange, expAreas, loadListener);
    }

    public static final int averageScore(SearchScoreLoader searchScoreLoader, List list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{searchScoreLoader, list}, null, changeQuickRedirect, true, 24421, new Class[]{SearchScoreLoader.class, List.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Calls the private averageScore on the given loader; a null loader throws before any list
        // is read.
        return searchScoreLoader.averageScore(list);
    }

    // Average edge length of the items' coordinates, skipping type 10; 36 when there is none.
    private final int averageScore(List<ExpAreasItem> barList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{barList}, this, changeQuickRedirect, false, 24417, new Class[]{List.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        long sum = 0;
        int num = 0;
        for (ExpAreasItem item : barList) {
            if (item.getExpType() != 10) {
                Coordinate coordinate = item.getCoordinate();
                if (coordinate != null) {
                    sum += coordinate.getRightEdgeLength();
                    num++;
                }
            }
        }
        // Integer division truncates: edge lengths 30 and 41 give 71 / 2 = 35. Items without a
        // coordinate add to neither sum nor num.
        if (num > 0) {
            return (int) (sum / num);
        }
        return 36;
    }
}
