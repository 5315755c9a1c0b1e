/*
 * Pooled byte buffer for building and parsing protocol messages. obtain reuses a pooled packet not
 * marked in use or adds a new one, and release hands it back. To send, begin writes the 7-byte
 * header, the write methods append values through ByteCodec, and finish stores the length and
 * passes the body to PacketCrypto. To read, setPacketLength sizes the buffer. Reads are checked
 * against packetLength; when one fails it returns zero or an empty value and sets hasError instead
 * of throwing.
 */
package com.message.socket;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.AppLogger;
import com.dorraro.socket.ByteCodec;
import com.dorraro.socket.PacketCrypto;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Packet
{
  public static final int MAX_BUFFER = 262144;
  public static final int MAX_STRING_LENGTH = 65536;
  public static final int HEADER_SIZE = 7;
  public static final int DEFAULT_BUFFER_SIZE = 8192;
  public static final int BUFFER_GROWTH = 1024;
  public static final String EMPTY_STRING = "";
  private static ArrayList pool = new ArrayList();

  /**
   * Zero-length array used only as the lock for the pool in obtain and release.
   */
  private static byte[] poolLock = new byte[0];
  private byte[] buffer;
  private byte[] tempBytes;
  /**
   * tempLength and tempBytes are scratch fields reused by many methods, so two threads using one
   * Packet at once would overwrite each other's values.
   */
  private int tempLength;
  private boolean dirty;
  private int packetLength;
  private int position;
  private int cmd;
  private byte headerFlag1;
  private byte headerFlag2;
  private int sequence;
  private boolean inUse;
  /**
   * Sticky until reset: set by any failed read and read back through hasError.
   */
  private boolean hasError;
  public ByteCodec codec;
  private short shortValue;
  private long longValue;

  private Packet()
  {
    this.buffer = new byte[8192];
    this.dirty = false;

    this.codec = new ByteCodec();
    reset();
  }

  /**
   * The scan and the in-use mark happen under poolLock, so two threads cannot receive the same
   * packet. A reused packet is reset to position 0, packetLength 0 and no error, but its buffer
   * contents and any earlier growth remain.
   */
  public static Packet obtain() {
    synchronized (poolLock) {
      for (int i = 0; i < pool.size(); i++) {
        Packet packet = (Packet)pool.get(i);
        if (!packet.inUse) {
          packet.reset();
          packet.inUse = true;
          return packet;
        }
      }
      Packet packet = new Packet();
      pool.add(packet);
      packet.inUse = true;
      return packet;
    }
  }

  public boolean hasError()
  {
    return this.hasError;
  }

  public void setPacketLength(int packetLength) {
    this.packetLength = packetLength;
    // Grows only when packetLength exceeds the buffer: 9000 against 8192 needs 808 more bytes,
    // which growBuffer rounds up to 1024, giving 9216.
    this.tempLength = this.packetLength - this.buffer.length;
    if (this.tempLength > 0)
      growBuffer(this.tempLength);
  }

  public void setCmd(int cmd) {
    this.cmd = cmd;
  }

  /**
   * Header layout: bytes 0–1 hold the length (filled by finish), bytes 2 and 3 fixed marker
   * values, byte 4 headerFlag2 and bytes 5–6 the command id. The body starts at offset 7, and
   * headerFlag2 keeps only its low 8 bits.
   */
  public void begin(int cmd, int headerFlag2)
  {
    this.cmd = cmd;
    this.position = 7;
    this.buffer[2] = 66;
    this.buffer[3] = 89;
    this.codec.writeInt16(cmd, this.buffer, 5);
    this.buffer[4] = ((byte)headerFlag2);
  }

  /**
   * Shifts the first position bytes right by amount, leaving that many free bytes at offset 0, and
   * advances position; amounts below 1 do nothing.
   */
  public void reserveHeader(int amount) {
    if (amount < 1) {
      return;
    }
    if (this.position + amount > this.buffer.length) {
      growBuffer(amount);
    }
    System.arraycopy(this.buffer, 0, this.buffer, amount, this.position);
    this.position += amount;
  }

  public void finish() {
    // The length excludes its own two bytes: a login packet ending at position 13 stores 11. Body
    // bytes 7 up to position then go to PacketCrypto in place, so anything written after finish
    // lies outside that range.
    this.codec.writeInt16(this.position - 2, this.buffer, 0);
    PacketCrypto.encrypt(this.buffer, 7, this.position, 
      PacketCrypto.finishKey);
  }

  /**
   * Covers offset 7 to the end of the whole buffer, not only to packetLength, then rewinds
   * position to 7 so reads start at the first body byte.
   */
  public void encode() {
    PacketCrypto.encrypt(this.buffer, 7, this.buffer.length, 0, 
      PacketCrypto.encodeKey);
    this.position = 7;
  }

  /**
   * Only clears state under poolLock; the packet stays in the pool and obtain hands it out again.
   */
  public void release() {
    synchronized (poolLock) {
      reset();
    }
  }

  private void reset() {
    this.position = 0;
    this.packetLength = 0;
    this.inUse = false;
    this.hasError = false;
    this.dirty = false;
  }

  public int getLength() {
    return this.position;
  }

  /**
   * Extends the buffer by amount rounded up to a multiple of 1024: 1500 becomes 2048, so an
   * 8192-byte buffer grows to 10240. Because growth is at least amount, a write of n bytes that
   * overflowed always fits afterwards. Only bytes before position are copied.
   */
  private void growBuffer(int amount) {
    for (this.tempLength = 1024; this.tempLength < amount; 
      this.tempLength += 1024);

    this.tempBytes = new byte[this.buffer.length + this.tempLength];
    System.arraycopy(this.buffer, 0, this.tempBytes, 0, this.position);
    this.buffer = this.tempBytes;
    this.tempBytes = null;
  }

  public void setHeaderFlag1(byte headerFlag1) {
    this.headerFlag1 = headerFlag1;
  }

  public void setHeaderFlag2(byte headerFlag2) {
    this.headerFlag2 = headerFlag2;
  }

  public void writeByte(byte value) {
    if (this.position + 1 > this.buffer.length) {
      growBuffer(1);
    }
    this.buffer[(this.position++)] = value;
  }

  public void writeShort(short value) {
    if (this.position + 2 > this.buffer.length) {
      growBuffer(2);
    }
    this.codec.writeShort(value, this.buffer, this.position);
    this.position += 2;
  }

  public void writeInt(int value) {
    if (this.position + 4 > this.buffer.length) {
      growBuffer(4);
    }
    this.codec.writeInt32(value, this.buffer, this.position);
    this.position += 4;
  }

  private void logReadError() {
    AppLogger.logErrorWithStack(this, "error read packet " + this.codec.dump(this.buffer, 0, this.packetLength));
  }

  public void logCheckError()
  {
    AppLogger.logErrorWithStack(this, "error check packet " + this.codec.dump(this.buffer, 0, this.packetLength));
  }

  public void logSend()
  {
    if (LanveriaApp.getInstance().isDebugMode()) {
      AppLogger.logDebugMessage(this, "send cmd=0x" + Integer.toHexString(this.cmd) + " seq=" + 
        Integer.toString(this.sequence) + " length=" + 
        Integer.toString(this.position));
      AppLogger.logDebugMessage(this, "send" + this.codec.dump(this.buffer, 0, this.position));
    }
  }

  public void logRecv() {
    if (LanveriaApp.getInstance().isDebugMode()) {
      AppLogger.logDebugMessage(this, "recv cmd=0x" + Integer.toHexString(this.cmd) + " seq=" + 
        Integer.toString(this.sequence) + " length=" + 
        Integer.toString(this.packetLength));
      AppLogger.logDebugMessage(this, "recv" + this.codec.dump(this.buffer, 0, this.packetLength));
    }
  }

  /**
   * Layout is a 4-byte length counting a trailing zero, the UTF-8 bytes, then the zero: "hi" takes
   * 4+2+1 = 7 bytes with length 3. A null string is written as an empty string with length 1.
   */
  public void writeString(String str) {
    this.tempBytes = null;
    try {
      if (str == null)
        this.tempBytes = "".getBytes("utf-8");
      else {
        this.tempBytes = str.getBytes("utf-8");
      }
    }
    catch (UnsupportedEncodingException ex) {
      AppLogger.logErrorException(this, ex);
      return;
    }
    writeInt(this.tempBytes.length + 1);

    this.tempLength = (this.tempBytes.length + 1);
    AppLogger.logInfoObjects(this, Integer.valueOf(this.tempLength));
    if (this.position + this.tempLength > this.buffer.length) {
      growBuffer(this.tempLength);
    }
    System.arraycopy(this.tempBytes, 0, this.buffer, this.position, this.tempBytes.length);

    this.position += this.tempBytes.length;
    this.buffer[(this.position++)] = 0;
  }

  /**
   * Same bytes as writeString but with no length prefix and no trailing zero, so the reader must
   * know the size.
   */
  public void writeStringRaw(String str)
  {
    this.tempBytes = null;
    try {
      if (str == null)
        this.tempBytes = "".getBytes("utf-8");
      else
        this.tempBytes = str.getBytes("utf-8");
    }
    catch (UnsupportedEncodingException ex) {
      AppLogger.logErrorException(this, ex);
      return;
    }

    this.tempLength = this.tempBytes.length;
    if (this.position + this.tempLength > this.buffer.length) {
      growBuffer(this.tempLength);
    }
    System.arraycopy(this.tempBytes, 0, this.buffer, this.position, this.tempBytes.length);

    this.position += this.tempBytes.length;
  }

  private void writeBytes(byte[] value) {
    writeInt(value.length);

    this.tempLength = value.length;
    if (this.position + this.tempLength > this.buffer.length) {
      growBuffer(this.tempLength);
    }
    System.arraycopy(value, 0, this.buffer, this.position, value.length);

    this.position += value.length;
  }

  /**
   * Written low 32-bit word first, then the high word.
   */
  public void writeInt64(long value)
  {
    int low = (int)value;
    int high = (int)(value >> 32);
    writeInt(low);
    writeInt(high);
  }

  public int getCmd()
  {
    return this.cmd;
  }

  public byte[] getBuffer() {
    return this.buffer;
  }

  public int getPacketLength() {
    return this.packetLength;
  }

  public boolean hasMinHeader() {
    return this.packetLength >= 13;
  }

  /**
   * Returns 0 and sets hasError rather than throwing, so only hasError tells a real zero from a
   * short packet.
   */
  public byte readByte()
  {
    if (this.position + 1 > this.packetLength) {
      logReadError();
      this.hasError = true;
      return 0;
    }

    return this.buffer[(this.position++)];
  }

  public int readInt() {
    if (this.position + 4 > this.packetLength) {
      logReadError();
      this.hasError = true;
      return 0;
    }

    this.tempLength = this.codec.readInt32(this.buffer, this.position);
    this.position += 4;
    AppLogger.logInfoObjects(this, Integer.valueOf(this.tempLength));
    return this.tempLength;
  }

  public long readInt64()
  {
    if (this.position + 8 > this.packetLength) {
      logReadError();
      this.hasError = true;
      return 0L;
    }
    // Low word first, treated as unsigned, plus the signed high word times 2^32: low -1 and high 0
    // give 4294967295, and low 0 and high 1 give 4294967296.
    this.longValue = (long) ((readInt() & 0xFFFFFFFFL) + 
      (long) readInt() * Math.pow(2.0D, 32.0D));
    return this.longValue;
  }

  public short readShort() {
    if (this.position + 2 > this.packetLength) {
      logReadError();
      this.hasError = true;
      return 0;
    }

    this.shortValue = this.codec.readShort(this.buffer, this.position);
    this.position += 2;
    return this.shortValue;
  }

  /**
   * Reads a length L that counts the terminator, decodes L−1 bytes and advances by L, so length 3
   * yields two characters and skips the zero. A length below 1 returns "" without setting
   * hasError. A length over 65536 or one reaching past packetLength sets it.
   */
  public String readString() {
    this.longValue = readInt();

    AppLogger.logInfoObjects(this, Long.valueOf(this.longValue));
    if (this.longValue < 1L) {
      AppLogger.logErrorWithStack(this, "empty string");
      return "";
    }
    if (this.longValue > 65536L || this.position + this.longValue > this.packetLength)
    {
      AppLogger.logInfoObjects(this, Long.valueOf(this.longValue));
      logReadError();
      this.hasError = true;
      return "";
    }

    String text;
    try {
      this.tempLength = this.position;
      this.position += (int)this.longValue;
      text = new String(this.buffer, this.tempLength, 
        (int)(this.longValue - 1L), "utf-8");
    }
    catch (UnsupportedEncodingException ex) {
      AppLogger.logErrorException(this, ex);
      logReadError();
      this.hasError = true;

      return "";
    }
    catch (StringIndexOutOfBoundsException ex2) {
      AppLogger.logErrorException(this, ex2);
      logReadError();
      this.hasError = true;
      return "";
    }

    return text;
  }

  private byte[] readByteArray() {
    byte[] arg = null;
    if (this.position + 4 > this.packetLength) {
      logReadError();
      this.hasError = true;
      return arg;
    }
    int intValue = this.codec.readInt32(this.buffer, this.position);
    this.position += 4;

    if (intValue < 1) {
      AppLogger.logErrorWithStack(this, "empty string");
      return arg;
    }

    if (intValue > 65536)
    {
      logReadError();
      this.hasError = true;
      return arg;
    }

    int start = this.position;
    byte[] b = new byte[intValue];
    this.position += intValue;
    System.arraycopy(this.buffer, start, b, 0, b.length);
    arg = b;
    return arg;
  }
}
