package com.pritefen.overtimeDiary.View.Views.SwipeMenu;

/**
 * Fills a swipe menu with its items.
 */
public interface SwipeMenuCreator {
	
	void create(SwipeMenu menu);

}
