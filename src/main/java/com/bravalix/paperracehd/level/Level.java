/*
 * Builds the segments of a race level and stores them in a Tile sized by the Globals level
 * dimensions, then hands drawing to that tile. Each builder method puts together Segment objects
 * from a contour, a shape and a heightfield, places each one at an integer grid position and adds
 * it to the tile. The constructor creates the tile and fills it with create_curves unless
 * first_time is set; the other builders are public, and they add to the same tile. create_curves,
 * create_new and create_old call tile.createRenderingBuffer after their last segment is added, and
 * create does not. outputActualSegment prints the level-0 segment under a position, and render
 * passes straight to the tile.
 */
package com.bravalix.paperracehd.level;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.engine.Avatar;
import com.bravalix.paperracehd.math.MyInt;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.segment.Segment;
import com.bravalix.paperracehd.segment.contour.SegmentContour;
import com.bravalix.paperracehd.segment.contour.SegmentContourCurve;
import com.bravalix.paperracehd.segment.contour.SegmentContourFlat;
import com.bravalix.paperracehd.segment.heightfield.Heightfield_SinX;
import com.bravalix.paperracehd.segment.heightfield.Heightfield_SinY;
import com.bravalix.paperracehd.segment.heightfield.SegmentHeightfield;
import com.bravalix.paperracehd.segment.shape.SegmentShape;
import com.bravalix.paperracehd.segment.shape.SegmentShapeFlat;
import com.bravalix.paperracehd.segment.shape.SegmentShapeRamp;

public class Level
{
// Instance variables ----------------------------------------------------------------------------

	public Tile tile;
	/**
	 * Starts as placeholder text, and nothing in this class assigns it again.
	 */
	public String LevelName = "<Level Name>";						// Level name

// Constructor -----------------------------------------------------------------------------------

	public Level( boolean first_time, Avatar avatar)
	{
		// The tile must exist before create_curves runs below, because every builder adds its
		// segments to this field.
		tile = new Tile( Globals.LevelSizeX, Globals.LevelSizeY, Globals.LevelSizeZ, avatar);

		// When first_time is true the tile stays empty here, so its segments come only from a
		// later builder call.
		if( !first_time)
			create_curves();
	}

// Public methods --------------------------------------------------------------------------------

	public void create()
	{
		new MyInt( 0);

		// Fills a 5 by 12 grid on level 0 with 60 segments, and each segment gets its own contour,
		// shape and empty heightfield.
		for( int y = 0; y < 5; y++)
		{
			for( int x = 0; x < 12; x++)
			{
				// --------------------------------------------------------------------------------
				// SEGMENT
				// --------------------------------------------------------------------------------
				SegmentContour contour;
				SegmentShapeFlat seg_shape;

				// Cells with x in 4..7 and y in 0..3 form one 4 by 4 curve block, and each such
				// cell passes its place inside the block; for example, y=2, x=5 passes (2, 1). All
				// other cells get a flat contour.
				if( y >= 0 && x >= 4 && y < 4 && x < 8)
					contour = new SegmentContourCurve( 0.4F, 4.0F, 4.0F, y + 0, x - 4, 1.0F, 1, 1);
				else
					contour = new SegmentContourFlat( 0.4F, 1.0F, 1.0F, 0.0F, 0.0F * (y%4), 1.0F, 1, 1);

				if( x > 3)
					seg_shape = new SegmentShapeFlat( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
				else
					seg_shape = new SegmentShapeFlat( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);

				SegmentHeightfield hf = new SegmentHeightfield();

				Segment seg = new Segment( contour, seg_shape, hf);
				// Arguments go in the order (y, x, level), so the loop's y becomes the first
				// coordinate.
				seg.setPositionLevelSpace( y, x, 0);
				tile.addSegment( seg);
			}
		}
	}

	public void create_curves()
	{
		new MyInt( 0);

		// Places three square curve blocks of side map_y = 2, 3 and 4, for 4 + 9 + 16 = 29
		// segments in total.
		for( int map_y = 2; map_y < 5; map_y++)
		{
			for( int x = 0; x < map_y; x++)
			{
				for( int y = 0; y < map_y; y++)
				{
					// The bound level <= 0 lets this loop make only one pass, with level 0.
					for( int level = 0; level <= 0; level++)
					{
						// The curve spans map_y by map_y cells, and x, y give this cell's place
						// inside it; with level 0 the angle argument level * 90 is 0.
						SegmentContourCurve contour = new SegmentContourCurve( 1.49F, map_y, map_y, x + 0, y + 0, level * 90, 1, 1);
						SegmentShapeFlat seg_shape = new SegmentShapeFlat( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
						SegmentHeightfield hf = new SegmentHeightfield();

						// With level 0, none of the level-specific branches below runs, so
						// x_letter = x and y_letter = y.
						int x_letter, y_letter;

						if( level == 1)
						{
							x_letter = map_y - 1 - y;
							y_letter = x;
						}
						else
						{
							x_letter = x;
							y_letter = y;
						}

						if( level == 2)
						{
							x_letter = map_y - 1 - x;
							y_letter = map_y - 1 - y;
						}

						if( level == 3)
						{
							x_letter = y;
							y_letter = map_y - 1 - x;
						}

						Segment seg = new Segment( contour, seg_shape, hf);

						// Only level 0 runs, so the row is x plus a band offset of (map_y - 2)*5.
						// For map_y 2, 3 and 4 the bands start at rows 0, 5 and 10, and each curve
						// uses map_y rows (2, 3, 4), so no two curves share a cell.
						seg.setPositionLevelSpace( (map_y + 1)*level + x_letter + (map_y - 2)*5, y_letter, 0);
						tile.addSegment( seg);
					}
				}
			}
		}

		// Called once, after all 29 segments have been added to the tile.
		tile.createRenderingBuffer();
	}

	public void create_new()
	{
		new MyInt( 0);

		// Fills a plain 5 by 5 grid on level 0 with 25 flat segments, then builds the rendering
		// buffer.
		for( int y = 0; y < 5; y++)
		{
			for( int x = 0; x < 5; x++)
			{
				SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
				SegmentShapeFlat seg_shape = new SegmentShapeFlat( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
				SegmentHeightfield hf = new SegmentHeightfield();

				Segment seg = new Segment( contour_name, seg_shape, hf);
				seg.setPositionLevelSpace( y, x, 0);
				tile.addSegment( seg);
			}
		}

		tile.createRenderingBuffer();
	}

	public void create_old()
	{
		new MyInt( 0);

		// The main grid is 20 by 20 on level 0 (400 segments), plus a second level over the 9 by 9
		// corner where x and y are both 11..19 (81 more), for 481 segments.
		for( int y = 0; y < 20; y++)
		{
			for( int x = 0; x < 20; x++)
			{
				for( int level = 0; level < 2; level++)
				{
					// A level-1 segment is made only when y > 10 and x > 10; for example, (12, 15)
					// gets one and (12, 5) is skipped.
					if( level > 0 && !( y > 10 && x > 10))
						continue;

					// --------------------------------------------------------------------------------
					// SEGMENT
					// --------------------------------------------------------------------------------
					SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F * (y%4), 1.0F, 0, 0);

					SegmentShape seg_shape;

					// The tests run in order, so the diagonals beat the x == 19 column. For y=14,
					// x=19, the first test (19 == 5+14) picks a flat shape; for y=12, x=19, the
					// second test (19 == 7+12) picks a ramp. On the first diagonal the rotation
					// arguments are y%4*90 and x/4*90; for example, y=2, x=7 gives 180 and 90.
					if( y >= 0 && x == (5+y))
						seg_shape = new SegmentShapeFlat( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, y%4 * 90, 0.0F, x/4 * 1 * 90, 0.0F, 0.3F);
					else if( y >= 0 && x == (7+y))
						seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, y%4 * 0 * 90, 0.0F, x/4 * 0 * 90, 0.0F, 0.3F);
					else if( x == 19)
						seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);		// jump (inclined)
					else
						seg_shape = new SegmentShapeFlat( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);

					SegmentHeightfield hf = new SegmentHeightfield();

					// Each grid cell gets its own heightfield with two sine layers built from the
					// cell's y and x, so no two grid cells share heightfield state.
					hf.addHeightfield( new Heightfield_SinX( y, x, 0.6F, 0.5F, 1.0F, 0.6F, 0.0F, 0.0F, 0.0F, 0));
					hf.addHeightfield( new Heightfield_SinY( y, x, 0.8F, 1.0F, 1.5F, 0.8F, 0.0F, 0.0F, 0.0F, 1));

					Segment seg = new Segment( contour_name, seg_shape, hf);
					seg.setPositionLevelSpace( y, x, level);
					tile.addSegment( seg);
				}
			}
		}

		{
		// The hand-placed ramps from here on differ only in position and in the angles passed as
		// the seventh and ninth shape arguments (0, 90, 180 or 270).
		SegmentHeightfield hf = new SegmentHeightfield();
		SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
		SegmentShapeRamp seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
		Segment seg = new Segment( contour_name, seg_shape, hf);
		seg.setPositionLevelSpace(3, 5, 0);
		tile.addSegment( seg);
		}

		{
		SegmentHeightfield hf = new SegmentHeightfield();
		SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
		SegmentShapeRamp seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 90.0F, 0.0F, 0.0F, 0.0F, 0.0F);
		Segment seg = new Segment( contour_name, seg_shape, hf);
		seg.setPositionLevelSpace(3, 5, 1);
		tile.addSegment( seg);
		}

		// all following segments (up to the last grid) share this heightfield
		SegmentHeightfield shared_hf = new SegmentHeightfield();

		{
		SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
		SegmentShapeRamp seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 180.0F, 0.0F, 0.0F, 0.0F, 0.0F);
		Segment seg = new Segment( contour_name, seg_shape, shared_hf);
		seg.setPositionLevelSpace( 3, 4, 1);
		tile.addSegment( seg);
		}

		{
		SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
		SegmentShapeRamp seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 270.0F, 0.0F, 0.0F, 0.0F, 0.0F);
		Segment seg = new Segment( contour_name, seg_shape, shared_hf);
		seg.setPositionLevelSpace( 4, 4, 0);
		tile.addSegment( seg);
		}

		{
		SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
		SegmentShapeRamp seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 180.0F, 0.0F, 0.0F, 0.0F, 0.0F);
		Segment seg = new Segment( contour_name, seg_shape, shared_hf);
		seg.setPositionLevelSpace(4, 4, 1);
		tile.addSegment( seg);
		}

		{
		SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
		SegmentShapeRamp seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 90.0F, 0.0F, 0.0F, 0.0F, 0.0F);
		Segment seg = new Segment( contour_name, seg_shape, shared_hf);
		seg.setPositionLevelSpace( 4, 5, 1);
		tile.addSegment( seg);
		}

		{
		SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
		SegmentShapeRamp seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 270.0F, 0.0F, 0.0F);
		Segment seg = new Segment( contour_name, seg_shape, shared_hf);
		seg.setPositionLevelSpace( 9, 5, 0);
		tile.addSegment( seg);
		}

		{
		SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
		SegmentShapeRamp seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 90.0F, 0.0F, 270.0F, 0.0F, 0.0F);
		Segment seg = new Segment( contour_name, seg_shape, shared_hf);
		seg.setPositionLevelSpace( 9, 5, 1);
		tile.addSegment( seg);
		}

		{
		SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
		SegmentShapeRamp seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 180.0F, 0.0F, 270.0F, 0.0F, 0.0F);
		Segment seg = new Segment( contour_name, seg_shape, shared_hf);
		seg.setPositionLevelSpace( 8, 5, 1);
		tile.addSegment( seg);
		}

		{
		SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
		SegmentShapeRamp seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 270.0F, 0.0F, 270.0F, 0.0F, 0.0F);
		Segment seg = new Segment( contour_name, seg_shape, shared_hf);
		seg.setPositionLevelSpace( 8, 6, 0);
		tile.addSegment( seg);
		}

		{
		SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
		SegmentShapeRamp seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 180.0F, 0.0F, 270.0F, 0.0F, 0.0F);
		Segment seg = new Segment( contour_name, seg_shape, shared_hf);
		seg.setPositionLevelSpace( 8, 6, 1);
		tile.addSegment( seg);
		}

		{
		SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
		SegmentShapeRamp seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 90.0F, 0.0F, 270.0F, 0.0F, 0.0F);
		Segment seg = new Segment( contour_name, seg_shape, shared_hf);
		seg.setPositionLevelSpace( 9, 6, 1);
		tile.addSegment( seg);
		}

		// Each pass builds one three-row band along columns 17 to 19 on level 1. For x = 2, the
		// side walls and the centre piece sit in row 6, and the two extra flat pieces sit in rows
		// 7 and 8 at column 19.
		for( int x = 0; x < 4; x++)
		{
			{
			// right wall
			SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
			SegmentShapeRamp seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 90.0F, 90.0F, 0.0F, 0.0F, 0.0F);
			Segment seg = new Segment( contour_name, seg_shape, shared_hf);
			seg.setPositionLevelSpace(3*x, 19, 1);
			tile.addSegment( seg);
			}

			{
			// left wall
			SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
			SegmentShapeRamp seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 180.0F, 90.0F, 0.0F, 0.0F, 0.0F);
			Segment seg = new Segment( contour_name, seg_shape, shared_hf);
			seg.setPositionLevelSpace(3*x, 17, 1);
			tile.addSegment( seg);
			}

			{
			SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
			SegmentShapeFlat seg_shape = new SegmentShapeFlat( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 90.0F, 0.0F, 0.0F, 0.0F, 0.0F);
			Segment seg = new Segment( contour_name, seg_shape, shared_hf);
			seg.setPositionLevelSpace( 3*x + 1, 19, 1);
			tile.addSegment( seg);
			}

			{
			SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
			SegmentShapeFlat seg_shape = new SegmentShapeFlat( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 90.0F, 0.0F, 0.0F, 0.0F, 0.0F);
			Segment seg = new Segment( contour_name, seg_shape, shared_hf);
			seg.setPositionLevelSpace( 3*x + 2, 19, 1);
			tile.addSegment( seg);
			}

			{
			// center bottom wall
			SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
			SegmentShapeFlat seg_shape = new SegmentShapeFlat( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 270.0F, 0.0F, 0.0F, 0.0F);
			Segment seg = new Segment( contour_name, seg_shape, shared_hf);
			seg.setPositionLevelSpace( 3*x, 18, 1);
			tile.addSegment( seg);
			}
		}

		// Covers rows 7 to 10 at columns 2 and 3, on levels 1 and 2, for 16 ceiling pieces that
		// all share shared_hf.
		for( int x = 0; x < 4; x++)
		{
			{
			// roof ceiling
			SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
			SegmentShapeRamp seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
			Segment seg = new Segment( contour_name, seg_shape, shared_hf);
			seg.setPositionLevelSpace( 7 + x, 3, 1);
			tile.addSegment( seg);
			}

			{
			// bottom ceiling
			SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
			SegmentShapeRamp seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 180.0F, 0.0F, 0.0F);
			Segment seg = new Segment( contour_name, seg_shape, shared_hf);
			seg.setPositionLevelSpace( 7 + x, 2, 1);
			tile.addSegment( seg);
			}

			{
			// left ceiling
			SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
			SegmentShapeRamp seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 90.0F, 0.0F, 0.0F, 0.0F, 0.0F);
			Segment seg = new Segment( contour_name, seg_shape, shared_hf);
			seg.setPositionLevelSpace( 7 + x, 3, 2);
			tile.addSegment( seg);
			}

			{
			// right ceiling
			SegmentContourFlat contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0, 0);
			SegmentShapeRamp seg_shape = new SegmentShapeRamp( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 180.0F, 0.0F, 0.0F, 0.0F, 0.0F);
			Segment seg = new Segment( contour_name, seg_shape, shared_hf);
			seg.setPositionLevelSpace( 7 + x, 2, 2);
			tile.addSegment( seg);
			}
		}

		// A 5 by 8 grid on level 0 whose columns are shifted by 5, so it covers columns 5 to 12.
		for( int y = 0; y < 5; y++)
		{
			for( int x = 0; x < 8; x++)
			{
				// --------------------------------------------------------------------------------
				// SEGMENT
				// --------------------------------------------------------------------------------
				SegmentContour contour_name;
				SegmentShapeFlat seg_shape;

				// The curve block is the cells with x in 4..7 and y in 0..3, which land in columns
				// 9 to 12; flat cells pass x%3 where the earlier grids pass 0.
				if( y >= 0 && x >= 4 && y < 4 && x < 8)
					contour_name = new SegmentContourCurve( 0.49F, 4.0F, 4.0F, y + 0, x - 4, 1.0F, 1, 1);
				else
					contour_name = new SegmentContourFlat( 0.5F, 1.0F, 1.0F, 0.0F, 0.0F * (y%4), 1.0F, x%3, 1);

				if( x > 3)
					seg_shape = new SegmentShapeFlat( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
				else
					seg_shape = new SegmentShapeFlat( 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);

				SegmentHeightfield hf = new SegmentHeightfield();

				Segment seg = new Segment( contour_name, seg_shape, hf);
				// The shift means x = 0 lands in column 5 and x = 7 in column 12.
				seg.setPositionLevelSpace( y + 0, x + 5, 0);
				tile.addSegment( seg);
			}
		}

		// --------------------------------------------------------------------------------
		// MODELS
		// --------------------------------------------------------------------------------
		CollisionBox model1 = new CollisionBox( new Vector3( 3.9F, 3.9F, 0.5F), new Vector3( 1.0F, 1.3F, 1.0F), new Vector3( 0.0F, 0.0F, 0.0F), 0);
		// Four collision objects (two boxes, a cylinder and a plane) are registered on the tile
		// next to the segments. Each one takes three Vector3 values and a trailing 0.
		tile.addCollisionObject( model1);

		CollisionBox model2 = new CollisionBox( new Vector3( 5.9F, 3.9F, 0.5F), new Vector3( 1.0F, 1.3F, 1.0F), new Vector3( 0.0F, 0.0F, 0.0F), 0);
		tile.addCollisionObject( model2);

		CollisionCyllinder model3 = new CollisionCyllinder( new Vector3( 1.9F, 1.9F, 0.5F), new Vector3( 0.5F, 0.5F, 0.0F), new Vector3( 0.0F, 0.0F, 0.0F), 0);
		tile.addCollisionObject( model3);

		CollisionPlane model4 = new CollisionPlane( new Vector3( 1.9F, 3.9F, 1.5F), new Vector3( 1.5F, 1.5F, 1.5F), new Vector3( 0.0F, 0.0F, 1.0F), 0);
		tile.addCollisionObject( model4);

		// Called only after all segments and collision objects have been added.
		tile.createRenderingBuffer();
	}

	// Prints the segment at the given position (level 0) to the debug output
	public void outputActualSegment( Vector3 pos)
	{
		// The int cast truncates toward zero, so (2.7, 3.2) maps to cell (2, 3), and a coordinate
		// such as -0.5 also becomes 0.
		int x = (int) pos.vx;
		int y = (int) pos.vy;

		// The bounds test keeps the array index inside the tile's sizes, and ms_z > 0 makes sure
		// level index 0 exists before ss is read.
		if( x >= 0 && y >= 0 && x < tile.ms_x && y < tile.ms_y && tile.ms_z > 0)
		{
			// String concatenation prints "null" for an empty cell, and the check below keeps the
			// coordinate fields from being read in that case.
			Globals.debug( "Segment:" + x + ":" + y + ":0:" + tile.ss[x][y][0]);

			if( tile.ss[x][y][0] != null)
				Globals.debug( "Segment:" + tile.ss[x][y][0].ax + ":" + tile.ss[x][y][0].ay + ":" + tile.ss[x][y][0].az);
		}
	}

	public void render()
	{
		// All drawing goes through the tile; Level adds no state of its own to rendering.
		tile.render();
	}
}
