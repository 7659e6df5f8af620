/*
 * Locates four corner points of a blob of set pixels in a BitMatrix. A box is seeded around the
 * image centre or around a given centre. detect pushes the box's sides outward in turn while the
 * line each side names has a set pixel, repeating passes until a pass grows nothing. It then
 * slides diagonals inward from each corner of the final box and takes the first set pixel as that
 * corner. Reaching an image edge, never growing, or finding no corner throws NotFoundException;
 * found points are offset by expandCorners before return.
 */
package app.detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

/**
 * Grows a box from a seed region until no border has a hit from image.get, then looks inward from
 * each corner for the first hit.
 */
public final class CornerDetector {

  private final BitMatrix image;
  private final int width;
  private final int height;
  private final int minY;
  private final int maxY;
  private final int minX;
  private final int maxX;

  /**
   * Seeds a box reaching 15 pixels each way from the centre. Width 100 and height 80 give x 35..65
   * and y 25..55, and either side of 30 pixels or fewer throws.
   */
  public CornerDetector(BitMatrix image)
      throws NotFoundException {
    this.image = image;
    width = image.getWidth();
    height = image.getHeight();
    minY = (height - 30) >> 1;
    maxY = (height + 30) >> 1;
    minX = (width - 30) >> 1;
    maxX = (width + 30) >> 1;
    if (minX < 0 || minY < 0 || maxX >= width || maxY >= height) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  public CornerDetector(BitMatrix image, int size, int centerY,
      int centerX)
      throws NotFoundException {
    this.image = image;
    width = image.getWidth();
    height = image.getHeight();
    // The box has side size, centred on x centerX and y centerY; size 20 at (60, 50) gives
    // x 50..70 and y 40..60.
    int halfSize = (size >> 1);
    minY = centerY - halfSize;
    maxY = centerY + halfSize;
    minX = centerX - halfSize;
    maxX = centerX + halfSize;
    if (minX < 0 || minY < 0 || maxX >= width || maxY >= height) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  // Moves each found corner one pixel towards the inside of the rectangle.
  private ResultPoint[] expandCorners(ResultPoint left_bottom, ResultPoint left_top,
      ResultPoint right_bottom, ResultPoint right_top) {
    float left_bottom_x = left_bottom.getX();
    float left_bottom_y = left_bottom.getY();
    float left_top_x = left_top.getX();
    float left_top_y = left_top.getY();
    float right_bottom_x = right_bottom.getX();
    float right_bottom_y = right_bottom.getY();
    float right_top_x = right_top.getX();
    float right_top_y = right_top.getY();
    // Despite its name, centerX is half the height; the first offset pattern is used when the
    // left-bottom point's x is below it.
    float centerX = (float) height / 2.0F;
    // The output order is right top, left top, right bottom, left bottom, so detect's call returns
    // pointB, pointA, pointC, pointD in that order.
    ResultPoint[] corners = new ResultPoint[4];
    if (left_bottom_x < centerX) {
      corners[0] = new ResultPoint(right_top_x - 1.0F, right_top_y + 1.0F);
      corners[1] = new ResultPoint(left_top_x + 1.0F, left_top_y + 1.0F);
      corners[2] = new ResultPoint(right_bottom_x - 1.0F, right_bottom_y - 1.0F);
      corners[3] = new ResultPoint(left_bottom_x + 1.0F, left_bottom_y - 1.0F);
    } else {
      corners[0] = new ResultPoint(right_top_x + 1.0F, right_top_y + 1.0F);
      corners[1] = new ResultPoint(left_top_x + 1.0F, left_top_y - 1.0F);
      corners[2] = new ResultPoint(right_bottom_x - 1.0F, right_bottom_y + 1.0F);
      corners[3] = new ResultPoint(left_bottom_x - 1.0F, left_bottom_y - 1.0F);
    }
    return corners;
  }

  private boolean hasBlackInRange(int startCoord, int endCoord, int fixedCoord,
      boolean horizontal) {
    // Both bounds are inclusive and the scan stops at the first hit; horizontal true varies the
    // first argument of image.get, false the second.
    if (horizontal) {
      for (int currentX = startCoord; currentX <= endCoord; ++currentX) {
        if (this.image.get(currentX, fixedCoord)) {
          return true;
        }
      }
    } else {
      for (int currentY = startCoord; currentY <= endCoord; ++currentY) {
        if (this.image.get(fixedCoord, currentY)) {
          return true;
        }
      }
    }
    return false;
  }

  private ResultPoint findBlackPoint(float startX, float startY, float endX, float endY) {
    // numSteps is the rounded segment length, and samples run from the start up to but not
    // including the end. From (10, 20) to (13, 24) the length is 5, the steps are (0.6, 0.8), and
    // the second sample rounds to (11, 21). A length that rounds to 0 takes no samples and returns
    // null.
    float distance = MathUtils.distance(startX, startY, endX, endY);
    int numSteps = MathUtils.round(distance);
    float stepX = (endX - startX) / numSteps;
    float stepY = (endY - startY) / numSteps;

    for (int i = 0; i < numSteps; ++i) {
      float currentX = startX + i * stepX;
      float currentY = startY + i * stepY;
      int x = MathUtils.round(currentX);
      int y = MathUtils.round(currentY);
      if (this.image.get(x, y)) {
        // The point takes the two values passed to image.get, in the same order.
        return new ResultPoint(x, y);
      }
    }
    return null;
  }

  public ResultPoint[] detect() throws NotFoundException {
    int top = this.minY;
    int bottom = this.maxY;
    int left = this.minX;
    int right = this.maxX;

    // sizeExceeded marks that an image edge was hit. expandedOnce records that a full pass grew
    // the box, which detect requires before it looks for corners.
    boolean sizeExceeded = false;
    boolean blackOnBorder = true;
    boolean expanded = false;
    boolean expandedOnce = false;

    // Grow the rectangle until none of its four borders touches a black pixel.
    while (blackOnBorder) {
      expanded = false;
      blackOnBorder = true;
      // Pushes bottom out one step at a time while hasBlackInRange finds a hit on the line it
      // names from left to right, stopping at height. Right, top and left follow in that order,
      // bounded by width, 0 and 0.
      while (blackOnBorder && bottom < this.height) {
        blackOnBorder = this.hasBlackInRange(left, right, bottom, false);
        if (!blackOnBorder) {
          continue;
        }
        ++bottom;
        expanded = true;
      }

      // Reaching an image edge means the box cannot close, which ends in NotFoundException.
      if (bottom >= this.height) {
        sizeExceeded = true;
        break;
      }

      blackOnBorder = true;
      while (blackOnBorder && right < this.width) {
        blackOnBorder = this.hasBlackInRange(top, bottom, right, true);
        if (!blackOnBorder) {
          continue;
        }
        ++right;
        expanded = true;
      }

      if (right >= this.width) {
        sizeExceeded = true;
        break;
      }

      blackOnBorder = true;
      while (blackOnBorder && top >= 0) {
        blackOnBorder = this.hasBlackInRange(left, right, top, false);
        if (!blackOnBorder) {
          continue;
        }
        --top;
        expanded = true;
      }

      if (top < 0) {
        sizeExceeded = true;
        break;
      }

      blackOnBorder = true;
      while (blackOnBorder && left >= 0) {
        blackOnBorder = this.hasBlackInRange(top, bottom, left, true);
        if (!blackOnBorder) {
          continue;
        }
        --left;
        expanded = true;
      }

      // Left still in range means the pass finished. Any growth sets blackOnBorder again for
      // another pass, because a moved side can bring new hits onto sides already checked. Without
      // growth, the left loop has already left blackOnBorder false, which ends the outer loop.
      if (left >= 0) {
        if (expanded) {
          expandedOnce = true;
          blackOnBorder = true;
        }
        continue;
      }

      sizeExceeded = true;
      break;
    }

    // A box whose first pass met no hit never grew, so it fails here too.
    if (sizeExceeded || !expandedOnce) {
      throw NotFoundException.getNotFoundInstance();
    }

    // shortSide is only bottom minus top, yet it caps how far inward every corner search goes. A
    // value of 1 or less runs no search and throws.
    int shortSide = bottom - top;
    ResultPoint pointA = null;
    // Each i tries a diagonal from (top, right - i) to (top + i, right), i cells in from that
    // corner, so the hit closest to the corner wins. For example, i = 3 gives a length of about
    // 4.24 and 4 samples.
    for (int i = 1; i < shortSide; i++) {
      pointA = findBlackPoint(top, right - i, top + i, right);
      if (pointA != null) {
        break;
      }
    }

    if (pointA == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint pointB = null;
    for (int i = 1; i < shortSide; i++) {
      pointB = findBlackPoint(top, left + i, top + i, left);
      if (pointB != null) {
        break;
      }
    }

    if (pointB == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    // The last two searches start on bottom and step back toward top.
    ResultPoint pointC = null;
    for (int i = 1; i < shortSide; i++) {
      pointC = findBlackPoint(bottom, left + i, bottom - i, left);
      if (pointC != null) {
        break;
      }
    }

    if (pointC == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint pointD = null;
    for (int i = 1; i < shortSide; i++) {
      pointD = findBlackPoint(bottom, right - i, bottom - i, right);
      if (pointD != null) {
        break;
      }
    }

    if (pointD == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    return expandCorners(pointD, pointA, pointC, pointB);
  }
}
