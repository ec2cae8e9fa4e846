/*
 * Holds a process-wide camera orientation flag and picks camera preview and picture sizes from the
 * lists that Camera.Parameters reports. getPreviewSize and getPictureSize pass the supported list
 * to findOptPreviewSize or findOptPictureSize. Those sort the list in place by height and look for
 * an exact aspect-ratio match. When no size qualifies, both fall back to findTheClosestSize, which
 * re-sorts the same list by descending width. The zoom and focus helpers only read the given
 * parameters and keep no state.
 */
package com.dradenor.parent.activity.camera.widget;

import android.graphics.Point;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;

import com.baidu.homework.common.b.TagLogger;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraSetting {
	public static final int ORITATION_PORTRAIT = 0;
	public static final int ORITATION_LANDSCAPE = 1;
	
	/**
	 * These comparators hold no state and are shared: widthComparator orders sizes from widest to
	 * narrowest, and heightComparator orders them from shortest to tallest.
	 */
	private static CameraWidthComparator widthComparator = new CameraWidthComparator();
	private static CameraHeightComparator heightComparator = new CameraHeightComparator();
	
	static TagLogger log = TagLogger.a("CameraSetting");
	
	/**
	 * This is static, so every caller in the process sees the last value passed to setOritation.
	 * Any value other than the two constants makes both isPortrait and isLandscape return false.
	 */
	private static int currentOritation = ORITATION_PORTRAIT;
	
	public static final int JPEG_QUALITY = 70;
	
	private static class CameraWidthComparator implements Comparator<Size> {

		@Override
		public int compare(Size lhs, Size rhs) {
			if(lhs.width == rhs.width){
				return 0;
			}else if(lhs.width > rhs.width){
				return -1;
			}else {
				return 1;
			}
		}
	};

	private static class CameraHeightComparator implements Comparator<Size> {

		@Override
		public int compare(Size lhs, Size rhs) {
			if (lhs.height == rhs.height) {
				return 0;
			} else if (lhs.height > rhs.height) {
				return 1;
			} else {
				return -1;
			}
		}
	}
	
	public static void setOritation(int oritation){
		currentOritation = oritation;
	}

	public static boolean isPortrait() {
		return currentOritation == ORITATION_PORTRAIT;
	}
	
	public static boolean isLandscape(){
		return currentOritation == ORITATION_LANDSCAPE;
	}

	/**
	 * Returns true only when parameters is non-null and its supported focus modes include
	 * continuous-picture; a null mode list counts as unsupported.
	 */
	public static boolean isSupportContiniousFocus(Parameters parameters) {
		if (parameters != null) {
			List<String> supportedModes = parameters.getSupportedFocusModes();
			if (supportedModes != null && supportedModes.contains(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * parameters must be non-null, since getZoomMax and getZoomRatios call through here without a
	 * null check.
	 */
	public static boolean isZoomSupported(Parameters parameters) {
		return parameters.isZoomSupported();
	}

	public static int getZoomMax(Parameters parameters) {
		if (isZoomSupported(parameters)) {
			return parameters.getMaxZoom();
		}
		return 0;
	}

	/**
	 * Returns null when zoom is unsupported or when reading the ratios throws
	 * NumberFormatException, so callers must check for null.
	 */
	public static List<Integer> getZoomRatios(Parameters parameters) {
		if (isZoomSupported(parameters)) {
			try {
				return parameters.getZoomRatios();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * The list must be non-empty, because sizes.get(0) is read unchecked. That first, widest size
	 * becomes the starting candidate without the maxWidth or half-width checks the loop applies.
	 * The long and short target sides are taken from the point whatever its orientation.
	 */
	private static Size findTheClosestSize(List<Size> sizes, Point targetSize,
			int maxPreviewWidth) {
		final int maxWidth = maxPreviewWidth > 0 ? maxPreviewWidth
				: (Integer.MAX_VALUE);
		Collections.sort(sizes, widthComparator);
		double minPositiveRatioDiff = Double.MAX_VALUE;
		double maxNegativeRatioDiff = -Double.MAX_VALUE;
		Size result = null;
		Size currentDefSize = null;
		int tw = Math.max(targetSize.x, targetSize.y);
		int th = Math.min(targetSize.x, targetSize.y);
		Size s1 = sizes.get(0);
		double r = (double) tw / th;
		double diffRatio = (double) s1.width / s1.height - r;
		if (diffRatio < 0) {
			maxNegativeRatioDiff = diffRatio;
			currentDefSize = s1;
		} else {
			minPositiveRatioDiff = diffRatio;
			result = s1;
		}
		// Widths fall along the loop, so sizes wider than maxWidth are skipped and the loop ends
		// at the first size narrower than half the target's long side. A size whose ratio is at or
		// above the target wins if its excess is the smallest so far. For a 1920x1080 target
		// (r≈1.778), 1280x720 gives diff 0 and beats 2048x1080 (diff≈0.119).
		for (int i = 1; i < sizes.size(); ++i) {
			Size currentSize = sizes.get(i);
			log.c("findTheClosestSize in Loop 2, currentSize, ratio:"
					+ ((double) currentSize.width / currentSize.height)
					+ ",width=" + currentSize.width + ",height="
					+ currentSize.height);
			if (currentSize.width > maxWidth) {
				continue;
			}
			if (currentSize.width < tw * 0.5f) {
				break;
			}
			diffRatio = (double) currentSize.width / currentSize.height - r;
			if (diffRatio < 0) {
				// only fall back to a narrower ratio while no wider one has been found
				if (Math.abs(Double.MAX_VALUE - minPositiveRatioDiff) <= Double.MIN_VALUE
						&& diffRatio > maxNegativeRatioDiff) {
					currentDefSize = sizes.get(i);
					maxNegativeRatioDiff = diffRatio;
				}
			} else if (diffRatio < minPositiveRatioDiff) {
				result = sizes.get(i);
				minPositiveRatioDiff = diffRatio;
			}
		}
		// A ratio at or above the target is preferred; the narrower-ratio candidate is returned
		// only when none was found.
		if (result != null) {
			return result;
		} else {
			return currentDefSize;
		}
	}

	/**
	 * virtualBarHeight is added to the point's y before the long and short sides are taken. A
	 * long/short ratio below 1.59 aims at 4:3, anything else at 16:9. For 1080x1920 with no bar,
	 * the ratio is about 1.778, giving 16:9 and minTargetHeight max(1920*9/16, 1080) = 1080.
	 */
	private static Size findOptPreviewSize(List<Size> sizes, Point targetSize,
			int virtualBarHeight, int maxPreviewWidth) {
		final int maxWidth = maxPreviewWidth > 0 ? maxPreviewWidth : (Integer.MAX_VALUE);
		Collections.sort(sizes, heightComparator);
		double targetRatio = 4d / 3;
		Size result = null;

		Point targetSizeWithVBar = new Point(targetSize.x, targetSize.y
				+ virtualBarHeight);
		int targetWidth = Math.max(targetSizeWithVBar.x, targetSizeWithVBar.y);
		int targetheight = Math.min(targetSizeWithVBar.x, targetSizeWithVBar.y);
		double ratio = (double) targetWidth / targetheight;
		int minTargetHeight = 0;
		if (ratio < 1.59) {
			minTargetHeight = Math.max(targetWidth * 3 / 4, targetheight);
			targetRatio = 4d / 3;
		} else {
			minTargetHeight = Math.max(targetWidth * 9 / 16, targetheight);
			targetRatio = 16d / 9;
		}
		log.c("target size, ratio=" + ratio + ",targetWidth=" + targetWidth + ",targetHeight="
				+ targetheight + ",maxRatio=" + targetRatio + ",minHeight="
				+ minTargetHeight + ",virtualBarHeight=" + virtualBarHeight);
		// Heights rise along the list, so the loop keeps the latest exact-ratio size and stops at
		// the first one at least minTargetHeight tall. The ratio test amounts to exact equality.
		for (Size s : sizes) {
			log.c("Loop 1, preview size, ratio:"
					+ ((double) s.width / s.height) + ",width=" + s.width + ",height="
					+ s.height);
			if (s.height > maxWidth) {
				break;
			}
			double r = (double) s.width / s.height;
			if (Math.abs(targetRatio - r) <= Double.MIN_VALUE) {
				result = s;
				if (result.height >= minTargetHeight) {
					break;
				}
			}
		}
		// accept the match only if it reaches at least half of the minimum height
		if (result != null && result.height >= minTargetHeight/2) {
			log.c("optSize found, optSize, ratio:"
					+ ((double) result.width / result.height) + ",width=" + result.width + ",height="
					+ result.height);
			return result;
		} else {
			// The fallback uses the bar-adjusted target and the same width limit.
			return findTheClosestSize(sizes, targetSizeWithVBar, maxWidth);
		}
	}

	/**
	 * Tries four passes in order. First, the shortest exact-ratio size at least as tall as the
	 * target's short side. Second, the closest ratio among sizes exactly that tall. Third, the
	 * size whose height is nearest the target, then the closest ratio at that height. Last,
	 * findTheClosestSize. Each of the first three passes stops at the first size taller than
	 * maxWidth.
	 */
	private static Size findOptPictureSize(List<Size> sizes, Point targetSize,
			int maxPreviewWidth) {
		final int maxWidth = maxPreviewWidth > 0 ? maxPreviewWidth : (Integer.MAX_VALUE);
		Collections.sort(sizes, heightComparator);
		Size result = null;

		int targetWidth = Math.max(targetSize.x, targetSize.y);
		int targetheight = Math.min(targetSize.x, targetSize.y);
		double ratio = (double) targetWidth / targetheight;
		for (Size s : sizes) {
			if (s.height > maxWidth) {
				break;
			}
			double r = (double) s.width / s.height;
			if (Math.abs(ratio - r) <= Double.MIN_VALUE && s.height >= targetheight) {
				result = s;
				break;

			}
		}
		if (result == null) {
			double minDiff = Double.MAX_VALUE;
			for (Size s : sizes) {
				if (s.height > maxWidth) {
					break;
				}
				double r = (double) s.width / s.height;
				double diff = Math.abs(ratio - r);
				if (diff < minDiff && s.height == targetheight) {
					result = s;
					minDiff = diff;
				}
			}
		}
		if (result == null) {
			int heightDiff = Integer.MAX_VALUE;
			for (Size s : sizes) {
				if (s.height > maxWidth) {
					break;
				}
				int dh = Math.abs(s.height - targetheight);
				// The strict comparison keeps the shorter size on a tie: with target height 1080,
				// sizes 1000 and 1160 both differ by 80, and 1000 is kept.
				if (dh < heightDiff) {
					result = s;
					heightDiff = dh;
				}
			}
			if (result != null) {
				double minDiff = Double.MAX_VALUE;
				for (Size s : sizes) {
					if (result.height == s.height) {
						double r = (double) s.width / s.height;
						double diff = Math.abs(ratio - r);
						if (diff < minDiff) {
							result = s;
							minDiff = diff;
						}
					}
				}
			}
		}
		if (result != null) {
			return result;
		}

		return findTheClosestSize(sizes, targetSize, maxWidth);
	}
	
	/**
	 * size supplies the target dimensions. A null size or null parameters yields null, and so does
	 * an empty supported list.
	 */
	public static Size getPictureSize(Parameters parameters, Size size, int maxPreviewWidth){
		if(size != null && parameters != null){
			List<Size> sizes = parameters.getSupportedPictureSizes();
			if (sizes.size() > 0) {
				Point point = new Point();
				point.x = size.width;
				point.y = size.height;
				return findOptPictureSize(sizes, point, maxPreviewWidth);
			}
		}
		return null;
	}

	/**
	 * parameters must be non-null. Passing 0 as the width limit makes findOptPreviewSize use
	 * Integer.MAX_VALUE, so no width limit applies.
	 */
	public static Size getPreviewSize(Parameters parameters, Point pt, int virtualBarHeight) {
		List<Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null && sizes.size() > 0) {
			return findOptPreviewSize(sizes, pt, virtualBarHeight, 0);
		}
		return null;
	}
}
