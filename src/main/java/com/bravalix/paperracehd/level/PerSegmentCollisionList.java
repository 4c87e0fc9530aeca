/*
 * Buckets collision objects into a fixed three-dimensional grid of lists, so that each cell holds
 * the objects whose integer bounds cover it. The constructor allocates one list per cell. fill
 * clears every cell, then adds each object to every in-grid cell between its border corners,
 * skipping objects that Helper flags as tesafilm or screenspace. An object spanning several cells
 * appears in each of them.
 */
package com.bravalix.paperracehd.level;

import com.bravalix.paperracehd.engine.Helper;
import com.bravalix.paperracehd.math.Vector3Int;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;

public class PerSegmentCollisionList
{
	int sizex;
	int sizey;
	int sizez;
	public ArrayList[][][] perSegmentCollisionObjectList;
	PerSegmentCollisionList(int x, int y, int z)
	{
		sizex=x;
		sizey=y;
		sizez=z;
		int[] s={sizex,sizey,sizez};
		// Array.newInstance with the size array creates the whole x-by-y-by-z array, whose cells
		// start null until the loops below fill them.
		perSegmentCollisionObjectList= (ArrayList[][][])Array.newInstance(ArrayList.class,s);
		for(int k=0; k < sizez; k++){
			for(int i=0; i < sizex; i++){
				for(int j=0; j < sizey; j++){
					perSegmentCollisionObjectList[i][j][k]=new ArrayList();
				}
			}
		}
	}

	public final boolean checkBorder(int x, int y, int z){
		return (x>=0&&y>=0&&z>=0&&x<sizex&&y<sizey&&z<sizez);
	}
	public void fill(ArrayList collisionObjectsTrailmark){
		for(int k=0; k < sizez; k++){
			for(int i=0; i < sizex; i++){
				for(int j=0; j < sizey; j++){
					perSegmentCollisionObjectList[i][j][k].clear();
				}
			}
		}
		Vector3Int b1=new Vector3Int();
		Vector3Int b2=new Vector3Int();
		for(Iterator it = collisionObjectsTrailmark.iterator(); it.hasNext();){
			CollisionObject collisionObject=(CollisionObject)it.next();

			collisionObject.getIntegerBorders(b1,b2);
			// Corner bounds are inclusive, and checkBorder drops out-of-grid cells, so an object
			// lying partly outside the grid is listed only in its in-grid cells.
			for(int bposx=b1.x;bposx<=b2.x;bposx++){
				for(int bposy=b1.y;bposy<=b2.y;bposy++){
					for(int bposz=b1.z;bposz<=b2.z;bposz++){
             			if(checkBorder(bposx,bposy,bposz)&&!Helper.isTesafilm(collisionObject)&&!Helper.isScreenspaceObject(collisionObject)){
							perSegmentCollisionObjectList[bposx][bposy][bposz].add(collisionObject);
             			}
					}
				}
			}
		}
	}
}
