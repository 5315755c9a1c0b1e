/*
 * Public fields for one room: name, description, numeric settings and host, ip, port.
 */
package com.lanveria.db;

public class RoomData {
    public String name;
    public String desc;
    public int type;
    public int level;
    public int roomId;
    public int status;
    public String host;
    public String ip;
    public int port;

}
