/*
 * Seat visitor that resets each non-null seat for a new round under that seat's monitor, and never
 * stops the walk.
 */
package com.dorraro.message;

class  ClearVisitor implements SeatVisitor {
	final MessageManager owner;
	ClearVisitor(MessageManager owner){
		this.owner = owner;
	}
	@Override
	public boolean visit(int key, PlayerInfo seat) {
		if(seat != null){
			synchronized(seat){
				seat.clear();
			}
		}
		return true;
	}

}
