/*
 * Queues requests from any thread onto one sender thread and reads replies on a reader thread that
 * posts each packet to the main thread. The first write opens the connection; that attempt is made
 * once, so after a failed or lost connection later writes are dropped. The base class flags carry
 * the shared state: READY while connected, CLOSED once the socket is finished, SENDING during a
 * write.
 */
package com.dorraro.socket;

import android.os.Handler;
import android.os.Looper;

import com.dorraro.RoomActivity;
import com.lanveria.common.AppLogger;
import com.lanveria.message.UserInfo;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * <pre>
 * 房间socket：向游戏服务器发请求，读线程收包后在主线程交给 PacketDispatcher。
 * 首次发送时才连接 ServerConfig 的地址（登录前由 php 接口设置），ServerConfig.type 不为0时加长度头。
 *
 * 协议（游戏服务器替身须与之一致）：
 * 包头13字节：[0]'I' [1]'C' [2-3]命令字 [4]版本 [5]子版本 [6-7]包体长度 [8]密钥 [9-12]序号，包体从13开始。
 * 多字节数值高字节在前（ByteCodec）；int64 = 低32位int + 高32位int；
 * 字符串 = int(UTF-8字节数+1) + 字节 + 0。
 * 包体按 PacketCrypto 加密：密钥 = 明文包体各字节和的低8位，写在第8字节；
 * 第 i 个包体字节与 密钥 ^ PacketCrypto.encodeTable[i % 2] 异或（收方只按第8字节解密，不校验）。
 * 版本2、子版本4时包体先压缩为 int长度 + zlib数据 再加密（收发相同）；
 * 服务器的 0x4008 也可用版本2、子版本3 发这种压缩包体。
 * 服务器命令字及包体见 PacketDispatcher 与各 manager 的处理方法。
 *
 * 客户端请求（S=字符串 b=字节 i=int l=int64）：
 * 0x1001 登录      i tid, i uid, S mtkey, S 昵称, S 分享文字, S 渠道, S 资料json, S 附加
 * 0x1002 简短登录  i tid, i uid, S mtkey, S 附加
 * 0x1003 坐下买入  b 座位, l 买入筹码, b 自动买入
 * 0x1004 站起      （无包体）
 * 0x1005 离开房间  （无包体），服务器随后关闭连接
 * 0x1006 操作      b 类型(1弃牌 2看牌 3跟注 4加注/全下), l 金额, S mtkey
 * 0x1007 补充筹码  l 筹码
 * 0x1008 同步金币  （无包体）
 * 0x1009 表情/赠送 i tid, b 对方座位, i id, l 费用, b 类型, S 附加, i 时间
 * 0x100A 命令      i tid, i 类型, S 文字
 * 0x100B 小费      i 数量
 * 0x100C 状态      i 状态
 * 0x100D 活动      （无包体）
 * 0x100E VIP到期   （无包体）
 * 0x100F 金币上限  i 上限
 * </pre>
 */
public class RoomSocket extends BaseSocket {

	public static final int CMD_LOGIN = 0x1001;
	public static final int CMD_LOGIN_SHORT = 0x1002;
	public static final int CMD_SIT_DOWN = 0x1003;
	public static final int CMD_STAND_UP = 0x1004;
	public static final int CMD_LEAVE_ROOM = 0x1005;
	public static final int CMD_ACTION = 0x1006;
	public static final int CMD_BUY_CHIPS = 0x1007;
	public static final int CMD_SYNC_MONEY = 0x1008;
	public static final int CMD_EXPRESSION = 0x1009;
	public static final int CMD_COMMAND = 0x100A;
	public static final int CMD_TIP = 0x100B;
	public static final int CMD_STATUS = 0x100C;
	public static final int CMD_HUODONG = 0x100D;
	public static final int CMD_VIP_EXPIRED = 0x100E;
	public static final int CMD_GOLD_LIMIT = 0x100F;

	private static final int CONNECT_TIMEOUT = 10000;

	/**
	 * Static so isClosedByUser works without the instance; volatile because the sender thread
	 * reads it in open while the main thread sets it. Each new socket clears it.
	 */
	private static volatile boolean closedByUser = false;

	final RoomActivity activity;

	private final PacketDispatcher dispatcher;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 连接与发送都在这一个线程上，按调用顺序进行 */
	private final ExecutorService sender = Executors
			.newSingleThreadExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(final Runnable runnable) {
					final Thread thread = new Thread(runnable, "RoomSocket-send");
					thread.setDaemon(true);
					return thread;
				}
			});

	private PacketFilter filter;

	/**
	 * Touched only on the sender thread; the first packet sent gets 1.
	 */
	private int sequence;

	/** 只在发送线程上读写：已尝试过连接后不再重连 */
	private boolean opened;

	public RoomSocket(final RoomActivity activity) {
		this.activity = activity;
		this.dispatcher = new PacketDispatcher(activity);
		closedByUser = false;
	}

	public static boolean isClosedByUser() {
		return closedByUser;
	}

	public void login(final int tid, final int uid, final String mtkey,
			final String extra) {
		final Packet packet = begin(CMD_LOGIN_SHORT);
		packet.writeInt(tid);
		packet.writeInt(uid);
		packet.writeString(mtkey);
		packet.writeString(extra);
		send(packet);
	}

	public void login(final int tid, final int uid, final String mtkey,
			final String nick, final String shareText, final String channel,
			final String profileJson, final String extra) {
		final Packet packet = begin(CMD_LOGIN);
		packet.writeInt(tid);
		packet.writeInt(uid);
		packet.writeString(mtkey);
		packet.writeString(nick);
		packet.writeString(shareText);
		packet.writeString(channel);
		packet.writeString(profileJson);
		packet.writeString(extra);
		send(packet);
	}

	public void sitDown(final int seatId, final long buyIn, final int autoBuy) {
		final Packet packet = begin(CMD_SIT_DOWN);
		packet.writeByte((byte) seatId);
		packet.writeInt64(buyIn);
		packet.writeByte((byte) autoBuy);
		send(packet);
	}

	public void requestBuyIn(final int seatId, final long buyIn, final int autoBuy) {
		// This and sendBuyChip send exactly the sitDown request.
		sitDown(seatId, buyIn, autoBuy);
	}

	public void sendBuyChip(final int seatId, final long buyIn, final int autoBuy) {
		sitDown(seatId, buyIn, autoBuy);
	}

	public void standUp() {
		send(begin(CMD_STAND_UP));
	}

	public void leaveRoom() {
		send(begin(CMD_LEAVE_ROOM));
	}

	public void sendAction(final int type, final long amount, final String mtkey) {
		final Packet packet = begin(CMD_ACTION);
		packet.writeByte((byte) type);
		packet.writeInt64(amount);
		packet.writeString(mtkey);
		send(packet);
	}

	public void buyChips(final long chips) {
		final Packet packet = begin(CMD_BUY_CHIPS);
		packet.writeInt64(chips);
		send(packet);
	}

	public void sendBuyIn(final long chips) {
		buyChips(chips);
	}

	public void syncMoney() {
		send(begin(CMD_SYNC_MONEY));
	}

	public void refresh() {
		syncMoney();
	}

	public void sendExpression(final int tid, final int toSeatId, final int id,
			final long charge, final int type, final String info, final int time) {
		final Packet packet = begin(CMD_EXPRESSION);
		packet.writeInt(tid);
		packet.writeByte((byte) toSeatId);
		packet.writeInt(id);
		packet.writeInt64(charge);
		packet.writeByte((byte) type);
		packet.writeString(info);
		packet.writeInt(time);
		send(packet);
	}

	public void sendCommand(final int type) {
		// Uses the current table id from UserInfo and an empty text.
		sendCommand(UserInfo.getInstance().getTid(), type, "");
	}

	public void sendCommand(final int tid, final int type, final String text) {
		final Packet packet = begin(CMD_COMMAND);
		packet.writeInt(tid);
		packet.writeInt(type);
		packet.writeString(text);
		send(packet);
	}

	public void sendTip(final int count) {
		sendInt(CMD_TIP, count);
	}

	public void setStatus(final int status) {
		sendInt(CMD_STATUS, status);
	}

	public void requestHuodong() {
		send(begin(CMD_HUODONG));
	}

	public void handleVipExpired() {
		send(begin(CMD_VIP_EXPIRED));
	}

	public void handleGoldLimit(final int limit) {
		sendInt(CMD_GOLD_LIMIT, limit);
	}

	/**
	 * 用户关闭：不再提示断线，读线程随之结束
	 */
	public void close() {
		// Order matters: closedByUser first so no prompts appear; CLOSED next so queued writes
		// return at once and only recycle their packets; then the sender stops taking tasks, shut
		// ends the reader, and the dispatcher closes.
		closedByUser = true;
		addFlag(FLAG_CLOSED);
		sender.shutdown();
		shut();
		dispatcher.close();
	}

	/**
	 * 服务器要求断开（8194）：读线程结束后按断线处理
	 */
	public void closeConnection() {
		// Unlike close, CLOSED and closedByUser stay unset, which lets onConnectionLost show its
		// prompts.
		shut();
	}

	private void sendInt(final int cmd, final int value) {
		final Packet packet = begin(cmd);
		packet.writeInt(value);
		send(packet);
	}

	private Packet begin(final int cmd) {
		final Packet packet = Packet.obtain();
		packet.initRequest(cmd, PacketVersions.version, PacketVersions.subVersion);
		return packet;
	}

	private void send(final Packet packet) {
		// Checked on the caller's thread; a dropped packet is recycled here, otherwise the sender
		// task owns it and recycles it.
		if (hasFlag(FLAG_CLOSED)) {
			packet.recycle();
			return;
		}
		sender.execute(new Runnable() {
			@Override
			public void run() {
				write(packet);
			}
		});
	}

	private void write(final Packet packet) {
		try {
			// Not READY means never connected or connection gone: the first case tries open once,
			// the second returns because opened stays true. The finally block still clears SENDING
			// and recycles the packet on these returns.
			if (hasFlag(FLAG_CLOSED) || (!hasFlag(FLAG_READY) && (opened || !open()))) {
				return;
			}
			addFlag(FLAG_SENDING);
			// Sequence and encryption come before the filter, so the header it prepends is not
			// encrypted.
			packet.setSequence(++sequence);
			packet.encrypt();
			packet.logSend();
			if (filter != null) {
				packet.prependSpace(filter.getHeaderLength());
				filter.filter(packet);
			}
			sendBytes(packet.getBuffer(), packet.getLength());
		} catch (IOException e) {
			AppLogger.logErrorException(this, e);
			// shut drops READY and closes the socket, which ends the reader loop and leads to
			// onConnectionLost.
			shut();
		} catch (NullPointerException e) {
			// 另一线程已关闭输出流
			AppLogger.logErrorException(this, e);
		} finally {
			removeFlag(FLAG_SENDING);
			packet.recycle();
		}
	}

	private boolean open() {
		// Set before trying, so a failed attempt is never retried by later writes.
		opened = true;
		if (!openSocket(ServerConfig.getServerHost(), ServerConfig.getServerPort(),
				CONNECT_TIMEOUT)) {
			// CLOSED makes every later send recycle its packet at once; the prompts are skipped
			// when the user closed the socket.
			addFlag(FLAG_CLOSED);
			if (!closedByUser) {
				new ConnectErrorHandler(this, 0, null, -2).execute();
				new BackPromptHandler(this, 0, null).execute();
			}
			return false;
		}
		// A non-zero ServerConfig.type adds the length-header filter; zero sends packets without
		// it.
		filter = ServerConfig.type != 0 ? new LengthHeaderFilter(this) : null;
		// READY must be set before the reader starts, or its loop would exit at once.
		addFlag(FLAG_READY);
		final Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				readLoop();
			}
		}, "RoomSocket");
		reader.setDaemon(true);
		reader.start();
		return true;
	}

	private void readLoop() {
		final byte[] header = new byte[Packet.HEADER_SIZE];
		final ByteCodec codec = new ByteCodec();
		// readBytes returns 1 on a full read; anything else, or READY dropped by shut, ends the
		// loop.
		while (hasFlag(FLAG_READY)
				&& readBytes(header, 0, Packet.HEADER_SIZE, 0) == 1) {
			// The mask turns the signed short into 0..65535: bytes 0x80 0x00 give -32768, masked
			// to 32768.
			final int cmd = codec.getShort(header, 2) & 0xFFFF;
			final int length = codec.getShort(header, 6) & 0xFFFF;
			final Packet packet = Packet.obtain();
			packet.setHeader(cmd, codec.getInt(header, Packet.SEQ_OFFSET));
			packet.setBodyLength(Packet.HEADER_SIZE + length);
			System.arraycopy(header, 0, packet.getBuffer(), 0, Packet.HEADER_SIZE);
			// A short body read ends the connection like a failed header read.
			if (readBytes(packet.getBuffer(), Packet.HEADER_SIZE, length, 0) != 1) {
				packet.recycle();
				break;
			}
			packet.logRecv();
			// A packet failing validation is logged and skipped; reading goes on with the next
			// header.
			if (!packet.validate()) {
				packet.logCheckError();
				packet.recycle();
				continue;
			}
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					// Rechecked on the main thread, since close may run between post and run; the
					// packet is recycled either way, after dispatch.
					if (!hasFlag(FLAG_CLOSED)) {
						dispatcher.dispatch(packet, cmd);
					}
					packet.recycle();
				}
			});
		}
		// Reached on every loop exit; the lost-connection handling runs on the main thread.
		shut();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				onConnectionLost();
			}
		});
	}

	/**
	 * 连接断开：离开房间时回到大厅，否则提示断线并询问返回
	 */
	private void onConnectionLost() {
		// CLOSED is already set after close or a failed open, so no prompts are shown then.
		if (hasFlag(FLAG_CLOSED)) {
			return;
		}
		addFlag(FLAG_CLOSED);
		new DisconnectHandler(this, 0, null).execute();
		// When exit was requested the activity goes back without the error prompts.
		if (activity.exitRequested) {
			activity.back();
		} else {
			new ConnectErrorHandler(this, 0, null, 1).execute();
			new BackPromptHandler(this, 0, null).execute();
		}
	}

	/**
	 * Synchronized because sender, reader and main threads all call it.
	 */
	private synchronized void shut() {
		removeFlag(FLAG_READY);
		closeSocket();
	}
}
