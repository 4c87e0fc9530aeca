/*
 * Flattens a segment into parallel lists of parameter values and their strings for shape, contour
 * and heightfields, and rebuilds a segment from such lists through ListToSegment.
 */
package com.bravalix.paperracehd.level;

import com.bravalix.paperracehd.segment.Segment;
import com.bravalix.paperracehd.segment.heightfield.Heightfield;

import java.util.ArrayList;
import java.util.Iterator;

public class SegmentToList
{
  public ArrayList shape = new ArrayList();
  public ArrayList contour = new ArrayList();
  public ArrayList heightfield = new ArrayList();
  public ArrayList shapeString = new ArrayList();
  public ArrayList contourString = new ArrayList();
  public ArrayList heightfieldString = new ArrayList();

  public SegmentToList()
  {}

  public SegmentToList(Segment theSegment)
  {
    // Each getParameterList call appends values and matching strings to the two lists passed to
    // it.
    theSegment.shape.getParameterList(shape, shapeString);
    theSegment.contour.getParameterList(contour, contourString);
    // Parameters of every heightfield are appended one after another into the same pair of lists,
    // in the order of the segment's heightfield list.
    final ArrayList hfl = theSegment.heightfield.getHeightfieldList();
    for (final Iterator iter = hfl.iterator(); iter.hasNext();)
    {
		Heightfield heightfield = (Heightfield) iter.next();
		heightfield.getParameterList(this.heightfield, heightfieldString);
	}
    
    return;
  }

  /**
   * Builds a new segment from this object's lists.
   */
  public Segment getNewSegmentFromList()
  {
    return ListToSegment.CreateSegmentFromList(this);
  }
}
