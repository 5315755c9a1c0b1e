/*
 * Holds the numeric command ids carried in the two-byte command field at offset 5 of each Packet
 * header, and maps them back to names for logging. Client requests sit at 257–269, server replies
 * at 513–521 and server broadcasts at 769–772, with 1 and 2 used for sync.
 */
package com.message.socket;

public class CommandCode
{
  public static final int CLIENT_CMD_SYNC = 2;

  /**
   * In hex the high byte separates the groups: client ids run from 0x101 to 0x10D, server replies
   * start at 0x201 and broadcasts at 0x301.
   */
  public static final int CMD_CLIENT_LOGIN = 257;

  public static final int CMD_CLIENT_LOGOUT = 258;

  public static final int CMD_CLIENT_CHAT = 259;

  public static final int CMD_CLIENT_BC_ALL_USERS = 260;

  public static final int CMD_CLIENT_BC_FRIENDS = 261;

  public static final int CMD_CLIENT_ENTER_ROOM = 262;

  public static final int CMD_CLIENT_LEAVE_ROOM = 263;

  public static final int CMD_CLIENT_SET_STATUS = 264;

  public static final int CMD_CLIENT_SIT = 265;

  public static final int CMD_CLIENT_STAND = 266;

  public static final int CLIENT_START_FREE_SPEAK = 267;

  public static final int CLIENT_STOP_FREE_SPEAK = 268;

  public static final int CMD_CLIENT_BC_ROOM = 269;

  public static final int SERVER_CMD_SYNC = 1;

  /**
   * Server replies leave 516 and 517 unassigned, so toString returns an empty string for them.
   */
  public static final int SERVER_CMD_LOGINSUCCESS = 513;

  public static final int SERVER_CMD_LOGINERR = 514;

  public static final int SERVER_CMD_JOIN_ROOM_OK = 519;

  public static final int SERVER_CMD_RES_SPEAK = 518;

  public static final int SERVER_CMD_STOP_SPEAK_OK = 520;

  public static final int SERVER_CMD_STOP_SPEAK_FAILD = 521;

  public static final int SERVER_CMD_KICK_OUT = 515;

  public static final int SERVER_BC_USER_LOGIN = 769;

  public static final int SERVER_BC_USER_LOGOUT = 770;

  public static final int SERVER_BC_START_FREE_SPEAK = 771;

  public static final int SERVER_BC_STOP_FREE_SPEAK = 772;

  /**
   * Same value as CLIENT_CMD_SYNC, so toString(2) can only return "CLIENT_CMD_SYNC".
   */
  public static final int CLIENT_CMD_SYNC_COPY = 2;

  /**
   * Not final, so it can change at run time; CmdSender passes the literal 2 to Packet.begin rather
   * than reading this field.
   */
  public static int protocolVersion = 2;

  /**
   * Returns an empty string for any id without a case, so an unknown command logs as blank instead
   * of failing. Ids such as 259 and 260 also arrive from the server, as PacketDispatcher shows,
   * and still get their client-side names here.
   */
  public static String toString(int cmd) {
    String sCmd = "";
    switch (cmd) {
    case 258:
      sCmd = "CMD_CLIENT_LOGOUT";
      break;
    case 262:
      sCmd = "CMD_CLIENT_ENTER_ROOM";
      break;
    case 263:
      sCmd = "CMD_CLIENT_LEAVE_ROOM";
      break;
    case 264:
      sCmd = "CMD_CLIENT_SET_STATUS";
      break;
    case 265:
      sCmd = "CMD_CLIENT_SIT";
      break;
    case 266:
      sCmd = "CMD_CLIENT_STAND";
      break;
    case 260:
      sCmd = "CMD_CLIENT_BC_ALL_USERS";
      break;
    case 261:
      sCmd = "CMD_CLIENT_BC_FRIENDS";
      break;
    case 257:
      sCmd = "CMD_CLIENT_LOGIN";
      break;
    case 267:
      sCmd = "CLIENT_START_FREE_SPEAK";
      break;
    case 268:
      sCmd = "CLIENT_STOP_FREE_SPEAK";
      break;
    case 259:
      sCmd = "CMD_CLIENT_CHAT";
      break;
    case 269:
      sCmd = "CMD_CLIENT_BC_ROOM";
      break;
    case 519:
      sCmd = "SERVER_CMD_JOIN_ROOM_OK";
      break;
    case 518:
      sCmd = "SERVER_CMD_RES_SPEAK";
      break;
    case 520:
      sCmd = "SERVER_CMD_STOP_SPEAK_OK";
      break;
    case 521:
      sCmd = "SERVER_CMD_STOP_SPEAK_FAILD";
      break;
    case 515:
      sCmd = "SERVER_CMD_KICK_OUT";
      break;
    case 514:
      sCmd = "SERVER_CMD_LOGINERR";
      break;
    case 513:
      sCmd = "SERVER_CMD_LOGINSUCCESS";
      break;
    case 772:
      sCmd = "SERVER_BC_STOP_FREE_SPEAK";
      break;
    case 771:
      sCmd = "SERVER_BC_START_FREE_SPEAK";
      break;
    case 770:
      sCmd = "SERVER_BC_USER_LOGOUT";
      break;
    case 769:
      sCmd = "SERVER_BC_USER_LOGIN";
      break;
    case 1:
      sCmd = "SERVER_CMD_SYNC";
      break;
    case 2:
      sCmd = "CLIENT_CMD_SYNC";
    }

    return sCmd;
  }
}
