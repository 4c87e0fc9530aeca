/*
 * Decides, for every cell of a tile's segment grid, which of its 26 neighbours should lend their
 * normals, and stores the result as a 3x3x3 flag block per cell. fillPerSegmentTransitions walks
 * the grid, creates a block only where a segment lies within one cell, then tests face neighbours
 * first, edge neighbours next and corner neighbours last. tryToAddSegmentToPerSegmentTransition
 * does each test by comparing surface heights along the shared boundary. Edge and corner tests
 * read the face flags already set, so the order faces, edges, corners matters.
 */
package com.bravalix.paperracehd.level;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.segment.Segment;

public class PerSegmentTransition
{
  /**
   * Flags indexed by neighbour offset plus one on each axis, so [1][1][1] is the cell itself and
   * [1][1][2] the cell above.
   */
  private boolean[][][] useNormalsOfNeighbor;
  /**
   * Scratch vectors shared by every call of tryToAddSegmentToPerSegmentTransition and rewritten
   * for each sample point, so calls must not overlap.
   */
  static Vector3 pos_root = new Vector3();
  static Vector3 pos_dst = new Vector3();
  static Vector3 dummy = new Vector3();
  
  /**
   * Starts with every flag false.
   */
  PerSegmentTransition()
  {
    useNormalsOfNeighbor = new boolean[3][3][3];
    cleanUseNormalsOfNeighbor();
    return;
  }

  /**
   * Rebuilds the whole perSegmentTransition array for the given grid size; cells with no segment
   * anywhere in their 3x3x3 block end up null.
   */
  public static void fillPerSegmentTransitions(int xModSize, int yModSize, int zModSize, PerSegmentTransition[][][] perSegmentTransition, Tile myTile)
  {
    // Clears leftovers from any earlier fill of the same array.
    for (int x = 0; x < xModSize; x++)
      for (int y = 0; y < yModSize; y++)
        for (int z = 0; z < zModSize; z++)
          perSegmentTransition[x][y][z] = null;

    for (int x = 0; x < xModSize; x++)
      for (int y = 0; y < yModSize; y++)
        for (int z = 0; z < zModSize; z++)
        {
          // Looks for a segment in the cell itself or any of its 26 neighbours.
          boolean segmentNear = false;
          for (int dx = -1; dx <= 1; dx++)
            for (int dy = -1; dy <= 1; dy++)
              for (int dz = -1; dz <= 1; dz++)
                if (myTile.getSegment(x + dx, y + dy, z + dz) != null)
                {
                  segmentNear = true;
                  // Setting all three counters to 2 fails every loop condition, so the search
                  // stops at the first segment found.
                  dx = dy = dz = 2;
                }
          if (segmentNear == false)
            continue;
          if (perSegmentTransition[x][y][z] == null)
          {
            perSegmentTransition[x][y][z] = new PerSegmentTransition();
          }
          // The cell always uses its own normals.
          perSegmentTransition[x][y][z].setMedianToTrue();

          Segment thisSegment = myTile.getSegment(x, y, z);
          Segment lowerSegment = myTile.getSegment(x, y, z - 1);
          Segment upperSegment = myTile.getSegment(x, y, z + 1);

         // A segment whose contour does not ask for neighbour tests keeps only its own flag.
         if(thisSegment==null || thisSegment.contour.useNeighborsToDetermineForce) 
         {

          // The sum of squares equals 1 only for the six face neighbours.
          for (int dx = -1; dx <= 1; dx++)
            for (int dy = -1; dy <= 1; dy++)
              for (int dz = -1; dz <= 1; dz++)
                if (dx * dx + dy * dy + dz * dz == 1)
                {
                  Segment neighborSegment = myTile.getSegment(x + dx, y + dy, z + dz);
                  tryToAddSegmentToPerSegmentTransition(thisSegment, neighborSegment, dx, dy, dz, perSegmentTransition[x][y][z], lowerSegment, upperSegment);
                }
          int i;
          // Entry i is an edge offset; edgePairs[i] lists the two face offsets that touch that
          // edge, e.g. edge (1,0,1) pairs with faces (0,0,1) and (1,0,0).
          int[][] edgeList =
          {
            {
              1, 0, 1
            },
            {
              0, 1, 1
            },
            {
              -1, 0, 1
            },
            {
              0, -1, 1
            },
            {
              1, -1, 0
            },
            {
              1, 1, 0
            },
            {
              -1, 1, 0
            },
            {
              -1, -1, 0
            },
            {
              1, 0, -1
            },
            {
              0, 1, -1
            },
            {
              -1, 0, -1
            },
            {
              0, -1, -1
            }
          };
          int[][][] edgePairs =
          {
            {
              { 0, 0, 1 }, { 1, 0, 0 }
            },
            {
              {
                0, 0, 1
              },
              {
                0, 1, 0
              }
            },
            {
              {
                0, 0, 1
              },
              {
                -1, 0, 0
              }
            },
            {
              {
                0, 0, 1
              },
              {
                0, -1, 0
              }
            },
            {
              {
                0, -1, 0
              },
              {
                1, 0, 0
              }
            },
            {
              {
                1, 0, 0
              },
              {
                0, 1, 0
              }
            },
            {
              {
                0, 1, 0
              },
              {
                -1, 0, 0
              }
            },
            {
              {
                -1, 0, 0
              },
              {
                0, -1, 0
              }
            },
            {
              {
                0, 0, -1
              },
              {
                1, 0, 0
              }
            },
            {
              {
                0, 0, -1
              },
              {
                0, 1, 0
              }
            },
            {
              {
                0, 0, -1
              },
              {
                -1, 0, 0
              }
            },
            {
              {
                0, 0, -1
              },
              {
                0, -1, 0
              }
            }
          };

          // An edge neighbour is tested only if neither adjacent face neighbour was already
          // flagged.
          for (i = 0; i < edgeList.length; i++)
          {
            int edgeListX = edgePairs[i][0][0];
            int edgeListY = edgePairs[i][0][1];
            int edgeListZ = edgePairs[i][0][2];
            int edgeListCX = edgePairs[i][1][0];
            int edgeListCY = edgePairs[i][1][1];
            int edgeListCZ = edgePairs[i][1][2];
            if (perSegmentTransition[x][y][z].getUseNormalsOfNeighbor(edgeListX, edgeListY, edgeListZ) == true
                    || perSegmentTransition[x][y][z].getUseNormalsOfNeighbor(edgeListCX, edgeListCY, edgeListCZ) == true)
              continue;
            int dx = edgeList[i][0];
            int dy = edgeList[i][1];
            int dz = edgeList[i][2];
            Segment neighborSegment = myTile.getSegment(x + dx, y + dy, z + dz);
            tryToAddSegmentToPerSegmentTransition(thisSegment, neighborSegment, dx, dy, dz, perSegmentTransition[x][y][z], lowerSegment, upperSegment);
          }

          // Entry i is a corner offset; cornerPairs[i] lists its three adjacent face offsets, e.g.
          // corner (1,-1,1) with (0,-1,0), (1,0,0) and (0,0,1).
          int[][] cornerList =
          {
            {
              1, -1, 1
            },
            {
              1, 1, 1
            },
            {
              -1, 1, 1
            },
            {
              -1, -1, 1
            },
            {
              1, -1, -1
            },
            {
              1, 1, -1
            },
            {
              -1, 1, -1
            },
            {
              -1, -1, -1
            }
          };
          int[][][] cornerPairs =
          {
            {
              { 0, -1, 0 }, { 1, 0, 0 }, { 0, 0, 1 }
            },
            {
              {
                0, 1, 0
              },
              {
                1, 0, 0
              },
              {
                0, 0, 1
              }
            },
            {
              {
                0, 1, 0
              },
              {
                -1, 0, 0
              },
              {
                0, 0, 1
              }
            },
            {
              {
                0, -1, 0
              },
              {
                -1, 0, 0
              },
              {
                0, 0, 1
              }
            },
            {
              {
                0, -1, 0
              },
              {
                1, 0, 0
              },
              {
                0, 0, -1
              }
            },
            {
              {
                0, 1, 0
              },
              {
                1, 0, 0
              },
              {
                0, 0, -1
              }
            },
            {
              {
                0, 1, 0
              },
              {
                -1, 0, 0
              },
              {
                0, 0, -1
              }
            },
            {
              {
                0, -1, 0
              },
              {
                -1, 0, 0
              },
              {
                0, 0, -1
              }
            }
          };

          // A corner is tested only when none of its three face neighbours is flagged; edge flags
          // are not consulted here.
          for (i = 0; i < cornerList.length; i++)
          {
            int edgeListX = cornerPairs[i][0][0];
            int edgeListY = cornerPairs[i][0][1];
            int edgeListZ = cornerPairs[i][0][2];
            int edgeListCX = cornerPairs[i][1][0];
            int edgeListCY = cornerPairs[i][1][1];
            int edgeListCZ = cornerPairs[i][1][2];
            int edgeListCCX = cornerPairs[i][2][0];
            int edgeListCCY = cornerPairs[i][2][1];
            int edgeListCCZ = cornerPairs[i][2][2];
            if (perSegmentTransition[x][y][z].getUseNormalsOfNeighbor(edgeListX, edgeListY, edgeListZ) == true
                    || perSegmentTransition[x][y][z].getUseNormalsOfNeighbor(edgeListCX, edgeListCY, edgeListCZ) == true
                    || perSegmentTransition[x][y][z].getUseNormalsOfNeighbor(edgeListCCX, edgeListCCY, edgeListCCZ) == true)
              continue;
            int dx = cornerList[i][0];
            int dy = cornerList[i][1];
            int dz = cornerList[i][2];
            Segment neighborSegment = myTile.getSegment(x + dx, y + dy, z + dz);
            tryToAddSegmentToPerSegmentTransition(thisSegment, neighborSegment, dx, dy, dz, perSegmentTransition[x][y][z], lowerSegment, upperSegment);
          }

          // The above and below flags are overwritten with plain existence of a segment there,
          // after edges and corners have already read the face-test values.
          boolean canUseNormalsAbove = false;
          boolean canUseNormalsBelow = false;
          if (myTile.getSegment(x, y, z + 1) != null)
            canUseNormalsAbove = true;
          if (myTile.getSegment(x, y, z - 1) != null)
            canUseNormalsBelow = true;
          perSegmentTransition[x][y][z].setUpAndDownToTrue(canUseNormalsAbove, canUseNormalsBelow);
         }
        }
  }
  /**
   * Sets the (dx,dy,dz) flag when, at any of the sample points on the shared boundary, the
   * neighbour's surface differs from this cell's surface and from both vertically adjacent
   * surfaces by more than the threshold.
   */
  public static void tryToAddSegmentToPerSegmentTransition
  (
		  Segment thisSegment,
		  Segment neighborSegment,
          int dx,int dy,int dz,
          PerSegmentTransition perSegmentTransitionToSet,
          Segment lowerSegment,Segment upperSegment
  )
  {
    int steps = Globals.perSegmentTransition_SamplePoints;
    float maxHeightDiff =  Globals.segmentTransitionIsAddedAtHeightDifferenceSqr;
    for( int i = 0;i < steps;i++)
    {
      // Spreads samples evenly from 0 to 1, e.g. steps 5 gives 0, 0.25, 0.5, 0.75, 1.
      float f = (float) i / (float) (steps - 1);
      // Clamping pins each nonzero offset axis to the near boundary: for dx=1 the root x is 0.999
      // and the destination x is 0.001, while y and z run along f on both sides.
      pos_root.set(dx + f, dy + f, dz + f);
      pos_root.clampMinMax(0.001f, 0.999f);
      pos_dst.set(-dx + f, -dy + f, -dz + f);
      pos_dst.clampMinMax(0.001f, 0.999f);
      
      float root_height;
      // A missing segment counts as a surface just below the cell floor.
      if(thisSegment!=null)
    	  root_height = thisSegment.getHeight(pos_root);
      else
    	  root_height = -0.01f;
      float upper_height = root_height;
      float lower_height = root_height;
      
      // Shifting by plus or minus one expresses the cells above and below in this cell's height
      // frame.
      if (upperSegment!=null)
    	  upper_height = upperSegment.getHeight(pos_root)+1.0f;
      if (lowerSegment!=null)
    	  lower_height = lowerSegment.getHeight(pos_root)-1.0f;
      float dst_height;
      
      // Adding dz brings the neighbour's height into this cell's frame, e.g. a neighbour below at
      // height 0.8 becomes -0.2.
      if(neighborSegment!=null)
    	dst_height = neighborSegment.getHeight(pos_dst) + dz;
      else
    	  dst_height = -0.5f;
      
      float height_delta = dst_height - root_height;
      float height_delta_up = dst_height - upper_height;
      float height_delta_low = dst_height - lower_height;
      
      float forceBend = 0.0f;

      // Neighbours below need an extra height gap of (1 - ForceDist) squared before they are
      // flagged.
      if (dz == -1)
      {
        float fc = 1.0f - Globals.ForceDist;
        fc *= fc;
        forceBend += fc;
      }
      // Squared differences are compared, so the sign of each gap does not matter; all three gaps
      // must exceed the threshold.
      if (neighborSegment != null && height_delta * height_delta > forceBend + maxHeightDiff && height_delta_up * height_delta_up > forceBend + maxHeightDiff && height_delta_low * height_delta_low > forceBend + maxHeightDiff)
      {
        perSegmentTransitionToSet.setUseNormalsOfNeighbor(dx, dy, dz, true);
        // One qualifying sample is enough, so the rest are skipped.
        i = steps;		//abort loop 
      }
    }
    
    return;
  }

  /**
   * Resets all 27 flags, the centre included.
   */
  void cleanUseNormalsOfNeighbor()
  {
    for (int x = 0; x < 3; x++)
      for (int y = 0; y < 3; y++)
        for (int z = 0; z < 3; z++)
          useNormalsOfNeighbor[x][y][z] = false;
  }

  /**
   * Offsets must be in -1..1; they are shifted to array indices 0..2.
   */
  public boolean getUseNormalsOfNeighbor(int x, int y, int z)
  {
    return useNormalsOfNeighbor[x + 1][y + 1][z + 1];
  }

  /**
   * Writes all 27 flags to the debug log as "x:y:z->flag".
   */
  public void output()
  {
    for (int x = -1; x <= 1; x++)
      for (int y = -1; y <= 1; y++)
        for (int z = -1; z <= 1; z++)
          Globals.debug(x + ":" + y + ":" + z + "->" + getUseNormalsOfNeighbor(x, y, z));
  }

  /**
   * Marks the cell's own position.
   */
  void setMedianToTrue()
  {
    useNormalsOfNeighbor[1][1][1] = true;
  }

  /**
   * up drives the +z flag and down the -z flag; false clears them.
   */
  void setUpAndDownToTrue(boolean up, boolean down)
  {
    useNormalsOfNeighbor[1][1][2] = up;
    useNormalsOfNeighbor[1][1][0] = down;
  }

  /**
   * Same -1..1 offset convention as getUseNormalsOfNeighbor.
   */
  void setUseNormalsOfNeighbor(int x, int y, int z, boolean value)
  {
    useNormalsOfNeighbor[x + 1][y + 1][z + 1] = value;
  }
}
