/*
 * Seat visitor that stores the first seat whose uid matches in result and returns false to end the
 * walk; result stays null when no seat matches.
 */
package com.dorraro.message;

public class UidVisitor implements SeatVisitor {
	PlayerInfo result;
	final MessageManager owner;
	private int uid;
	public UidVisitor(MessageManager owner,int uid){
		this.owner = owner;
		this.result = null;
		this.uid = uid;
	}
	@Override
	public boolean visit(int seatId, PlayerInfo aSeat) {
		if(aSeat != null){
			synchronized (aSeat) {
				if(this.uid == aSeat.getUid()){
					this.result=aSeat;
					return false;
				}
			}
		}
		return true;
	}

}
