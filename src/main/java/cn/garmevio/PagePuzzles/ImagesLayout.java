/*
 * InitLayout lays the items on a near-square grid sized from their count. It gives each item a
 * shuffled cell, then writes the item's scale, angle and position straight into its CoreItem
 * fields.
 */
package cn.garmevio.PagePuzzles;

import cn.garmevio.activity_image.CoreItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Scatters the free collage's pictures over the stage: one cell of a grid each, in a random
 * order, shifted and turned a little at random, sized to overlap their neighbours slightly.
 */
public class ImagesLayout
{
	private static final float MAX_DEGREE = 15f;
	private static Random s_random = new Random();

	/**
	 * viewW x viewH is the stage, at offX, offY in the items' frame.
	 */
	public static void InitLayout(int viewW, int viewH, int offX, int offY, ArrayList<CoreItem> items)
	{
		int count = items != null ? items.size() : 0;
		if(count == 0 || viewW <= 0 || viewH <= 0)
		{
			return;
		}
		// Example with 7 items: cols = ceil(sqrt 7) = 3 and rows = ceil(7 / 3) = 3, so two cells
		// stay empty.
		int cols = (int)Math.ceil(Math.sqrt(count));
		int rows = (int)Math.ceil((double)count / cols);
		float cellW = (float)viewW / cols;
		float cellH = (float)viewH / rows;

		ArrayList<Integer> cells = new ArrayList<Integer>();
		for(int i = 0; i < count; i++)
		{
			cells.add(i);
		}
		// Shuffling the cell numbers, rather than the items, keeps the list order while placing
		// each item in a random cell.
		Collections.shuffle(cells, s_random);

		for(int i = 0; i < count; i++)
		{
			CoreItem item = items.get(i);
			int cell = cells.get(i);
			// The jitter is at most an eighth of a cell either way, because nextFloat() - 0.5 lies
			// in [-0.5, 0.5) and is multiplied by a quarter of the cell.
			float cx = offX + (cell % cols + 0.5f) * cellW + (s_random.nextFloat() - 0.5f) * cellW / 4;
			float cy = offY + (cell / cols + 0.5f) * cellH + (s_random.nextFloat() - 0.5f) * cellH / 4;
			// An item may reach 1.2 cells in either direction, so neighbours overlap, but it is
			// never enlarged above its own size.
			item.m_scale = Math.min(1f, Math.min(cellW * 1.2f / item.m_w, cellH * 1.2f / item.m_h));
			item.m_degree = (s_random.nextFloat() * 2 - 1) * MAX_DEGREE;
			// Subtracting the item's centre offset puts its centre point on cx, cy.
			item.m_x = cx - item.m_centerX;
			item.m_y = cy - item.m_centerY;
			item.m_matrix = null;
		}
	}
}
