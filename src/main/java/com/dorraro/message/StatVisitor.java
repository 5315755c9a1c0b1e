/*
 * Seat visitor that fills the owner's seatPoint: x counts seats whose state is not 21, and y grows
 * for each other such seat with more money than the given amount.
 */
package com.dorraro.message;

class StatVisitor implements SeatVisitor {
	final MessageManager owner;
	 private final PlayerInfo seat;
	 private final long joinTime;
	StatVisitor(MessageManager owner,PlayerInfo paramPlayerInfo, long paramLong){
		this.owner = owner;
		this.seat=paramPlayerInfo;
		this.joinTime=paramLong;
	};
	@Override
	 public boolean visit(int key, PlayerInfo playerInfo) {
		if(playerInfo != null){
			synchronized(playerInfo){
				if(playerInfo.getState() != 21){
					this.owner.seatPoint.x++;
				}
				if((key != this.seat.getSeatId())&&(playerInfo.getState() != 21)&&(playerInfo.getMoney()>this.joinTime)){
					    this.owner.seatPoint.y++;
				}
			}
		}
		return true;
	}

}
