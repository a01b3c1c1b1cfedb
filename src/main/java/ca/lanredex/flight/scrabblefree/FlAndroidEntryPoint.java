/*
 * The activity that push notifications open; beyond what FlAndroidApp provides, it only adds
 * helpers that build one-, two- and three-dimensional arrays filled with new instances.
 */
package ca.lanredex.flight.scrabblefree;

import ca.lanredex.flight.FlAndroidApp;

public class FlAndroidEntryPoint extends FlAndroidApp
{
	/**
	 * Each slot gets its own new instance, so a size of 3 makes three distinct objects and a size
	 * of 0 returns an empty array.
	 */
	static public FlAndroidEntryPoint[] InstArrayFlAndroidEntryPoint(int size)
	{
		FlAndroidEntryPoint[] res = new FlAndroidEntryPoint[size];
		for (int i = 0; i < size; i++)
		{
			res[i] = new FlAndroidEntryPoint();
		}
		return res;
	}

	static public FlAndroidEntryPoint[][] InstArrayFlAndroidEntryPoint(int size1, int size2)
	{
		// Each row is allocated separately, so (2, 3) gives two rows of three and six new objects
		// in all.
		FlAndroidEntryPoint[][] res = new FlAndroidEntryPoint[size1][];
		for (int i1 = 0; i1 < size1; i1++)
		{
			res[i1] = new FlAndroidEntryPoint[size2];
			for (int i2 = 0; i2 < size2; i2++)
			{
				res[i1][i2] = new FlAndroidEntryPoint();
			}
		}
		return res;
	}

	static public FlAndroidEntryPoint[][][] InstArrayFlAndroidEntryPoint(int size1, int size2, int size3)
	{
		FlAndroidEntryPoint[][][] res = new FlAndroidEntryPoint[size1][][];
		for (int i1 = 0; i1 < size1; i1++)
		{
			res[i1] = new FlAndroidEntryPoint[size2][];
			for (int i2 = 0; i2 < size2; i2++)
			{
				res[i1][i2] = new FlAndroidEntryPoint[size3];
				for (int i3 = 0; i3 < size3; i3++)
				{
					res[i1][i2][i3] = new FlAndroidEntryPoint();
				}
			}
		}
		return res;
	}
}
