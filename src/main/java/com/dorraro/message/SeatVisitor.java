package com.dorraro.message;

/**
 * 逐个访问有人的座位，返回 false 时停止
 */
public interface SeatVisitor {

	boolean visit(int seatId, PlayerInfo player);
}
