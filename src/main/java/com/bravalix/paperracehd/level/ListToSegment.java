/*
 * Rebuilds a Segment from the flat Float lists held by a SegmentToList. The contour list picks and
 * configures a contour, and the shape list does the same for a shape. The heightfield list is read
 * as consecutive fixed-length records, and each record becomes one heightfield function added to a
 * SegmentHeightfield. The three parts then go to the Segment constructor. Each list is read by
 * fixed index, so its layout must match the order in which the values are read here.
 */
package com.bravalix.paperracehd.level;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.segment.Segment;
import com.bravalix.paperracehd.segment.contour.SegmentContour;
import com.bravalix.paperracehd.segment.contour.SegmentContourCurve;
import com.bravalix.paperracehd.segment.contour.SegmentContourFlat;
import com.bravalix.paperracehd.segment.heightfield.Heightfield;
import com.bravalix.paperracehd.segment.heightfield.Heightfield_CutPlanes;
import com.bravalix.paperracehd.segment.heightfield.Heightfield_Plane;
import com.bravalix.paperracehd.segment.heightfield.Heightfield_SinX;
import com.bravalix.paperracehd.segment.heightfield.Heightfield_SinY;
import com.bravalix.paperracehd.segment.heightfield.Heightfield_Sphere;
import com.bravalix.paperracehd.segment.heightfield.Heightfield_Spiral;
import com.bravalix.paperracehd.segment.heightfield.SegmentHeightfield;
import com.bravalix.paperracehd.segment.shape.SegmentShape;
import com.bravalix.paperracehd.segment.shape.SegmentShapeFlat;
import com.bravalix.paperracehd.segment.shape.SegmentShapeRamp;

public class ListToSegment {

//WARNING: Remember to edit this if Heightfield_Functions::init signature changes
static int heightfield_function_parameter_length=11;

/**
 * Every entry read must be a Float, since each is cast before use: a non-Float entry throws
 * ClassCastException, and a list shorter than the indices read throws IndexOutOfBoundsException.
 * Type codes are stored as floats and truncated to int before dispatch.
 */
static Segment CreateSegmentFromList(SegmentToList Oldseg) {
	SegmentContour c;
	// An unrecognised contour code falls back to a flat contour instead of failing.
	switch ((int)((Float)Oldseg.contour.get(0)).floatValue()){
		case SegmentContour.CURVE:c =new SegmentContourCurve();
		break;
		case SegmentContour.FLAT: c = new SegmentContourFlat();
		break;
		default:c =new SegmentContourFlat();
		break;
	}
	// Entries 1 to 6 pass through as floats, and entries 7 and 8 are truncated to ints, so 3.9
	// becomes 3.
	c.init
	(
	(Float)Oldseg.contour.get(1),
	 (Float)Oldseg.contour.get(2),
	 (Float)Oldseg.contour.get(3),
	 (Float)Oldseg.contour.get(4),
	 (Float)Oldseg.contour.get(5),
	 (Float)Oldseg.contour.get(6),
	(int)(((Float)Oldseg.contour.get(7)).floatValue()),
	(int)(((Float)Oldseg.contour.get(8)).floatValue())	
	);

	// Entries 9 to 16 set the remaining contour fields, so the contour list needs at least 17
	// entries.
	c.isColumn=Globals.float2bool((Float)Oldseg.contour.get(9));
	c.useNeighborsToDetermineForce=Globals.float2bool((Float)Oldseg.contour.get(10));
	c.discretizationX=(int)((Float)Oldseg.contour.get(11)).floatValue();
	c.discretizationY=(int)((Float)Oldseg.contour.get(12)).floatValue();
	c.useVertexTransform=Globals.float2bool((Float)Oldseg.contour.get(13));
	c.discretizationBalustrade=(int)((Float)Oldseg.contour.get(14)).floatValue();
	c.TextureID=(int)((Float)Oldseg.contour.get(15)).floatValue();
	c.TextureIDColumn=(int)((Float)Oldseg.contour.get(16)).floatValue();


	SegmentContour.empty1=(Float)Oldseg.contour.get(16)	;
	SegmentShape s;
	// As with the contour, an unrecognised shape code yields a flat shape.
	switch ((int)((Float)Oldseg.shape.get(0)).floatValue()){
		case SegmentShape.FLAT:
			s= new SegmentShapeFlat();
		break;
		case SegmentShape.RAMP:
			s= new SegmentShapeRamp();
		break;
		default:
			s= new SegmentShapeFlat();
		break;
		
	}
	// Shape entries 1 to 11 pass straight through as floats.
	s.init
	(
	(Float)Oldseg.shape.get(1),
	(Float)Oldseg.shape.get(2),
	(Float)Oldseg.shape.get(3),
	(Float)Oldseg.shape.get(4),
	(Float)Oldseg.shape.get(5),
	(Float)Oldseg.shape.get(6),
	(Float)Oldseg.shape.get(7),
	(Float)Oldseg.shape.get(8),
	(Float)Oldseg.shape.get(9),
	(Float)Oldseg.shape.get(10),
	(Float)Oldseg.shape.get(11)
	);

	// Entries 12 to 14 are truncated to ints, so the shape list needs at least 15 entries.
	s.colorID=(int)((Float)Oldseg.shape.get(12)).floatValue();
	s.colorColumnID=(int)((Float)Oldseg.shape.get(13)).floatValue();
	s.actionElement=(int)((Float)Oldseg.shape.get(14)).floatValue();
	SegmentHeightfield h= new SegmentHeightfield();

	// i marks the start of the current record: with 22 entries, records start at 0 and 11, and the
	// loop stops when i reaches 22. An empty list leaves the heightfield with no functions, and a
	// length that is not a multiple of 11 makes a get past the end throw.
	int i=0;
	while(Oldseg.heightfield.size()>i){
		Heightfield f;
		switch ((int)((Float)Oldseg.heightfield.get(i+0)).floatValue()){
			case Heightfield.SINX:
				f=new Heightfield_SinX();
			break;
			case Heightfield.SINY:
				f=new Heightfield_SinY();
			break;
			case Heightfield.SPHERE:
				f=new Heightfield_Sphere();
			break;
			case Heightfield.PLANE:
				f=new Heightfield_Plane();
			break;
			case Heightfield.CUT_PLANES:
				f=new Heightfield_CutPlanes();
			break;
			case Heightfield.SPIRAL:
				f=new Heightfield_Spiral();
			break;
			// An unknown code becomes a SinX function, so every record still adds exactly one
			// function.
			default:
				f=new Heightfield_SinX();
		}
		// Record offsets 1 to 9 are passed as floats, and offset 10 is truncated to an int.
		f.init
		(
		(Float)Oldseg.heightfield.get(i+1),
		(Float)Oldseg.heightfield.get(i+2),
		(Float)Oldseg.heightfield.get(i+3),
		(Float)Oldseg.heightfield.get(i+4),
		(Float)Oldseg.heightfield.get(i+5),
		(Float)Oldseg.heightfield.get(i+6),
		(Float)Oldseg.heightfield.get(i+7),
		(Float)Oldseg.heightfield.get(i+8),
		(Float)Oldseg.heightfield.get(i+9),
		(int)(((Float)Oldseg.heightfield.get(i+10)).floatValue())
		);
		heightfield_function_parameter_length=11;
		i+=heightfield_function_parameter_length;
		// Functions are added in the order their records appear in the list.
		h.addHeightfield(f);
	}
	return new Segment(c,s,h);
}
}
