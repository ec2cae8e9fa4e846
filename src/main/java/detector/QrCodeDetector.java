/*
 * Works on a binary image to locate and read a four-cornered code. It measures rounded point
 * distances, tallies how often points occur in a map, and samples a perspective-corrected grid
 * from four corners. It also counts black/white transitions along the straight line between two
 * points. A RectangleDetector is built over the same image at construction. PatternMatch records
 * the two endpoints with their transition count, and CountComparator orders matches by that count.
 */
package detector;

import com.google.zxing.ResultPoint;
import com.google.zxing.i;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;

import barcode.BitMatrix;
import barcode.GridSampler;
import barcode.PerspectiveTransform;
import detection.RectangleDetector;

public final class QrCodeDetector {

	public final BitMatrix image;
	public final RectangleDetector rectangleDetector;

	public QrCodeDetector(BitMatrix image) throws i {
		this.image = image;
		rectangleDetector = new RectangleDetector(image);
	}

	public static int distance(ResultPoint a, ResultPoint b) {
		return payment.PayResultParser.roundToInt(ResultPoint.distance(a, b));
	}

	/**
	 * Treats a missing entry as 0, so the first call for a key stores 1 and each later call adds
	 * one.
	 */
	public static void incrementCount(HashMap table, ResultPoint key) {
		Integer count = (Integer) table.get(key);
		if (count == null) {
			count = Integer.valueOf(0);
		}
		table.put(key, Integer.valueOf(count.intValue() + 1));
	}

	public static BitMatrix sampleGrid(BitMatrix image,
	                                   ResultPoint topLeft,
	                                   ResultPoint bottomLeft,
	                                   ResultPoint bottomRight,
	                                   ResultPoint topRight,
	                                   int dimensionX,
	                                   int dimensionY) throws i {
		// Maps ideal cell centres, inset 0.5 from each edge, onto the corners in the order
		// top-left, top-right, bottom-right, bottom-left. For example, with dimensionX 21 the
		// ideal top-right (20.5, 0.5) lands on topRight.
		PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral((float) 0.5, (float) 0.5,
				dimensionX - 0.5f, 0.5f,
				dimensionX - 0.5f, dimensionY - 0.5f,
				0.5f, dimensionY - 0.5f,
				topLeft.a, topLeft.b,
				topRight.a, topRight.b,
				bottomRight.a, bottomRight.b,
				bottomLeft.a, bottomLeft.b
		);
		return GridSampler.sampleGrid(image, dimensionX, dimensionY, transform);
	}

	public static final class PatternMatch {
		public final ResultPoint from;
		public final ResultPoint to;
		public final int transitions;

		public PatternMatch(ResultPoint from, ResultPoint to, int transitions) {
			this.from = from;
			this.to = to;
			this.transitions = transitions;

		}

		@Override
		public final String toString() {
			return from + "/" + to + '/' + transitions;
		}
	}

	public static final class CountComparator implements Serializable, Comparator {
		private CountComparator() {
		}

		@Override
		public final int compare(Object obj, Object obj1) {
			PatternMatch patternmatch = (PatternMatch) obj;
			PatternMatch patternmatch1 = (PatternMatch) obj1;
			// Subtraction gives ascending order, so the match with fewer transitions sorts first.
			return patternmatch.transitions - patternmatch1.transitions;
		}
	}

	public final boolean isInside(ResultPoint p) {
		return p.a >= 0.0f && p.a < (float)this.image.width && p.b >  0.0f && p.b <  (float)this.image.height;
	}

	// Counts black/white transitions along the line between the two points (Bresenham walk)
	public final PatternMatch countTransitions(ResultPoint start, ResultPoint end) {
		int startX = (int) start.a;
		int startY = (int) start.b;
		int endX = (int) end.a;
		int endY = (int) end.b;
		// For lines steeper than 45 degrees, x and y are swapped so the loop always steps along
		// the longer axis. Each image read swaps them back.
		boolean steep = Math.abs(endY - startY) > Math.abs(endX - startX);
		if (steep) {
			int temp = startX;
			startX = startY;
			startY = temp;
			temp = endX;
			endX = endY;
			endY = temp;
		}
		int dx = Math.abs(endX - startX);
		int dy = Math.abs(endY - startY);
		// Starting the error at -dx/2 makes y advance about halfway between rows, which is the
		// usual Bresenham rounding.
		int error = -dx / 2;
		int ystep = startY < endY ? 1 : -1;
		int xstep = startX < endX ? 1 : -1;
		int transitions = 0;
		// The start pixel's colour is the baseline. The loop samples that same pixel first, so it
		// never counts as a transition.
		boolean inBlack = this.image.get(steep ? startY : startX, steep ? startX : startY);
		int x = startX;
		// The loop stops once x equals endX, so the end pixel is never sampled; from (0,0) to
		// (3,0) it reads x = 0, 1 and 2.
		for (int y = startY; x != endX; x += xstep) {
			boolean isBlack = this.image.get(steep ? y : x, steep ? x : y);
			if (isBlack != inBlack) {
				transitions++;
				inBlack = isBlack;
			}
			error += dy;
			if (error > 0) {
				// Ends the walk early rather than stepping y past endY.
				if (y == endY) {
					break;
				}
				y += ystep;
				error -= dx;
			}
		}
		return new PatternMatch(start, end, transitions);
	}

}
