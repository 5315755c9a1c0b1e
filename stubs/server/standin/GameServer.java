// Stand-in for the game server the room socket (com.dorraro.socket.RoomSocket) talks to: TCP on
// loopback, 'I','C' packets (13-byte header, big-endian, body XORed with header byte 8 ^ {'I','C'}),
// one table per connection: the player's login checked against the PHP stand-in's users, stand-in
// players who check or call, a shuffled deck, blinds, betting rounds, board cards, showdown with each
// pot paid to the best hand (HandRank), stand up and leave. Money won or lost changes the user's
// money in PhpApiCalls.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.Inflater;

import org.json.JSONArray;

public class GameServer {

	static final int ACTION_SECONDS = 15;
	static final String[] BOT_NAMES = { "阿强", "小美", "老王", "大卫" };
	static final int[] BOT_SEATS = { 1, 3, 7, 9 };

	private final ServerSocket server;
	private final PhpApiCalls php;
	/** Milliseconds a stand-in player thinks, and the pause between streets (hands wait four). */
	public volatile int pause = 700;
	/** Hands played to the end, on every table. */
	public volatile int hands;
	/** Shuffles the deck. */
	public volatile Random random = new Random();

	GameServer(int port, PhpApiCalls php) throws IOException {
		this.php = php;
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
										new Table(server.accept());
				} catch (IOException e) {
					// closed
				}
			}
		}, "GameServer");
		accept.setDaemon(true);
		accept.start();
	}

	void stop() {
		try {
			server.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/** A request body as the client wrote it: ints big-endian, int64 low int first, strings int(n+1)+bytes+0. */
	static final class In {
		final ByteBuffer body;

		In(byte[] body) {
			this.body = ByteBuffer.wrap(body);
		}

		int b() {
			return body.get();
		}

		int i() {
			return body.getInt();
		}

		long l() {
			long low = body.getInt() & 0xFFFFFFFFL;
			return low + ((long) body.getInt() << 32);
		}

		String s() {
			int n = body.getInt();
			if (n < 1) {
				return "";
			}
			byte[] bytes = new byte[n - 1];
			body.get(bytes);
			body.get();
			return new String(bytes, StandardCharsets.UTF_8);
		}
	}

	/** A reply body in the layout the client's Packet reads. */
	static final class Out {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		Out b(int v) {
			bytes.write(v);
			return this;
		}

		Out h(int v) {
			return b(v >> 8).b(v);
		}

		Out i(int v) {
			return h(v >> 16).h(v);
		}

		Out l(long v) {
			return i((int) v).i((int) (v >>> 32));
		}

		Out s(String v) {
			byte[] b = v.getBytes(StandardCharsets.UTF_8);
			i(b.length + 1);
			bytes.write(b, 0, b.length);
			return b(0);
		}
	}

	/** Encrypts in place: key = low byte of the plain body's sum, byte i ^= key ^ "IC"[i % 2]. */
	static byte cipher(byte[] body, int from, int to, Byte key) {
		byte k = 0;
		if (key == null) {
			for (int i = from; i < to; i++) {
				k += body[i];
			}
		} else {
			k = key;
		}
		for (int i = from; i < to; i++) {
			body[i] ^= k ^ ((i - from) % 2 == 0 ? 'I' : 'C');
		}
		return k;
	}

	static byte[] packet(int cmd, int seq, Out out) {
		byte[] body = out.bytes.toByteArray();
		byte[] p = new byte[13 + body.length];
		System.arraycopy(body, 0, p, 13, body.length);
		p[0] = 'I';
		p[1] = 'C';
		p[2] = (byte) (cmd >> 8);
		p[3] = (byte) cmd;
		p[4] = 2;
		p[5] = 2;
		p[6] = (byte) (body.length >> 8);
		p[7] = (byte) body.length;
		p[8] = cipher(p, 13, p.length, null);
		ByteBuffer.wrap(p, 9, 4).putInt(seq);
		return p;
	}

	static final class Seat {
		int seat;
		int uid;
		String name;
		boolean bot;
		long stack;
		long bet;
		long total;
		boolean inHand;
		boolean folded;
		boolean acted;
		int[] cards = new int[2];
		long botGold = 500000;
	}

	final class Table {
		final Socket socket;
		final ScheduledExecutorService ex = Executors.newSingleThreadScheduledExecutor();
		final Seat[] seats = new Seat[10];
		final List<Seat> hand = new ArrayList<Seat>();
		final int[] board = new int[5];
		List<Integer> deck = new ArrayList<Integer>();
		PhpApiCalls.User user;
		Seat self;
		int tid;
		long sb;
		int dealer;
		int boardCount;
		int street;
		int toAct;
		long currentBet;
		long lastRaise;
		boolean running;
		ScheduledFuture<?> timer;
		int seq;

		Table(Socket socket) throws IOException {
			this.socket = socket;
			socket.setTcpNoDelay(true);
			Thread reader = new Thread(this::read, "GameServer-table");
			reader.setDaemon(true);
			reader.start();
		}

		void read() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] header = new byte[13];
				while (true) {
					in.readFully(header);
					if (header[0] != 'I' || header[1] != 'C') {
						break;
					}
					int cmd = ((header[2] & 0xFF) << 8) | (header[3] & 0xFF);
					byte[] body = new byte[((header[6] & 0xFF) << 8) | (header[7] & 0xFF)];
					in.readFully(body);
					cipher(body, 0, body.length, header[8]);
					if (header[4] == 2 && header[5] == 4 && body.length > 4) {
						body = inflate(body);
					}
					In request = new In(body);
					ex.execute(() -> handle(cmd, request));
				}
			} catch (Exception e) {
				// the client closed the connection
			}
			close();
		}

		byte[] inflate(byte[] body) throws Exception {
			Inflater inflater = new Inflater();
			inflater.setInput(body, 4, ByteBuffer.wrap(body).getInt());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				if (n == 0 && inflater.needsInput()) {
					break;
				}
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}

		void send(int cmd, Out out) {
			try {
				OutputStream o = socket.getOutputStream();
				o.write(packet(cmd, ++seq, out));
				o.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// closed
			}
			ex.shutdownNow();
		}

		void handle(int cmd, In p) {
			switch (cmd) {
			case 0x1001:
			case 0x1002:
				login(p);
				break;
			case 0x1003:
				sit(p.b(), p.l());
				break;
			case 0x1004:
				standUp();
				break;
			case 0x1005:
				standUp();
				close();
				break;
			case 0x1006:
				if (self != null && toAct == self.seat) {
					act(self, p.b(), p.l());
				}
				break;
			case 0x1007:
				buyChips(p.l());
				break;
			case 0x1008:
				if (self != null) {
					// 12572 user info, kind 8: the money now
					send(12572, new Out().i(1).i(user.mid).i(8).i(0).l(0).l(money()));
				}
				break;
			default:
				break;
			}
		}

		long money() {
			synchronized (php) {
				return user.money;
			}
		}

		void addMoney(long delta) {
			synchronized (php) {
				user.money += delta;
			}
		}

		long minBuy() {
			return sb * 20;
		}

		long maxBuy() {
			return sb * 200;
		}

		void login(In p) {
			tid = p.i();
			int uid = p.i();
			String mtkey = p.s();
			user = php.users.get(uid);
			if (user == null || !user.mtkey.equals(mtkey) || tid / 100 < 1 || tid / 100 > PhpApiCalls.ZONES.length) {
				// 16471 login error
				send(16471, new Out().i(1));
				return;
			}
			sb = PhpApiCalls.blind(tid);
			for (int i = 0; i < BOT_SEATS.length; i++) {
				Seat bot = new Seat();
				bot.seat = BOT_SEATS[i];
				bot.uid = 900 + i;
				bot.name = BOT_NAMES[i];
				bot.bot = true;
				bot.stack = maxBuy() / 2;
				seats[bot.seat] = bot;
			}
			// 16453 login success: blinds, buy-in range, room key, turn seconds, the table, its players
			Out o = new Out().i((int) sb).l(minBuy()).l(maxBuy()).s(String.valueOf(tid)).l(0).i(ACTION_SECONDS);
			List<Seat> present = seated();
			o.b(0).b(9).i(0).b(dealer).b(present.size()).b(-1).h(0);
			for (Seat s : present) {
				o.b(s.seat).i(s.uid).l(gold(s))
						.s(new JSONArray().put(s.name).put("").put("0").put("0").put("0").put("1").put("0").put("0")
								.put("0").put("").toString())
						.l(s.stack).l(0).b(0).b(0);
			}
			send(16453, o.i(tid));
		}

		long gold(Seat s) {
			return s.bot ? s.botGold : money();
		}

		List<Seat> seated() {
			List<Seat> list = new ArrayList<Seat>();
			for (int i = 1; i <= 9; i++) {
				if (seats[i] != null) {
					list.add(seats[i]);
				}
			}
			return list;
		}

		void sit(int seat, long buyIn) {
			int code = 0;
			if (self != null) {
				code = 4;
			} else if (seat < 1 || seat > 9 || seats[seat] != null) {
				code = 2;
			} else if (buyIn < minBuy() || buyIn > maxBuy() || buyIn > money()) {
				code = 3;
			}
			if (code != 0) {
				// 16389 sit failed
				send(16389, new Out().i(code));
				return;
			}
			self = new Seat();
			self.seat = seat;
			self.uid = user.mid;
			self.name = user.nick;
			self.stack = buyIn;
			seats[seat] = self;
			// 16388 own sit
			send(16388, new Out().b(seat).s("").l(buyIn));
			if (!running) {
				ex.schedule(this::startHand, pause * 4L, TimeUnit.MILLISECONDS);
			}
		}

		void buyChips(long chips) {
			if (self != null && !self.inHand) {
				self.stack = Math.min(self.stack + chips, Math.min(maxBuy(), money()));
			}
		}

		void standUp() {
			if (self == null) {
				return;
			}
			Seat me = self;
			if (running && me.inHand && !me.folded) {
				me.folded = true;
				send(16399, new Out().b(me.seat).b(1).i(0).l(me.stack).l(me.bet).l(money()));
			}
			seats[me.seat] = null;
			self = null;
			// 16391 stand: seat, name, money after
			send(16391, new Out().b(me.seat).s(me.name).l(money()));
			if (running && toAct == me.seat) {
				advance();
			}
		}

		int next(int from) {
			for (int k = 1; k <= 9; k++) {
				int i = (from + k - 1) % 9 + 1;
				Seat s = seats[i];
				if (s != null && s.inHand && !s.folded) {
					return i;
				}
			}
			return 0;
		}

		void startHand() {
			if (running || self == null) {
				return;
			}
			for (Seat s : seated()) {
				if (s.bot && s.stack < sb * 2) {
					s.stack = maxBuy() / 2;
				}
			}
			hand.clear();
			for (Seat s : seated()) {
				s.inHand = s.stack > 0;
				s.folded = false;
				s.acted = false;
				s.bet = 0;
				s.total = 0;
				if (s.inHand) {
					hand.add(s);
				}
			}
			if (hand.size() < 2 || !self.inHand) {
				return;
			}
			running = true;
			deck = new ArrayList<Integer>();
			for (int suit = 1; suit <= 4; suit++) {
				for (int rank = 2; rank <= 14; rank++) {
					deck.add(suit << 8 | rank);
				}
			}
			Collections.shuffle(deck, random);
			boardCount = 0;
			street = 0;
			dealer = next(dealer);
			for (Seat s : hand) {
				s.cards[0] = deck.remove(0);
				s.cards[1] = deck.remove(0);
			}
			int small = hand.size() == 2 ? dealer : next(dealer);
			int big = next(small);
			put(seats[small], sb);
			put(seats[big], sb * 2);
			currentBet = sb * 2;
			lastRaise = sb * 2;
			// 16394 own cards, then 16425 hand start: blind, table, dealer, the players' chips and blinds
			send(16394, new Out().b(self.seat).h(self.cards[0]).h(self.cards[1]));
			Out o = new Out().i((int) sb).i(tid).b(dealer).b(hand.size());
			for (Seat s : hand) {
				o.b(s.seat).l(s.stack).l(s.bet).l(gold(s));
			}
			send(16425, o);
			toAct = big;
			advance();
		}

		void put(Seat s, long amount) {
			long put = Math.min(amount, s.stack);
			s.stack -= put;
			s.bet += put;
			s.total += put;
			if (s == self) {
				addMoney(-put);
			}
		}

		List<Seat> live() {
			List<Seat> list = new ArrayList<Seat>();
			for (Seat s : hand) {
				if (!s.folded) {
					list.add(s);
				}
			}
			return list;
		}

		void prompt(Seat s) {
			long call = Math.min(currentBet - s.bet, s.stack);
			long max = s.stack + s.bet;
			// 16398 to act: seat, call, raise from, raise to
			send(16398, new Out().b(s.seat).l(call).l(Math.min(currentBet + lastRaise, max)).l(max));
			if (s.bot) {
				timer = ex.schedule(() -> act(s, call == 0 ? 2 : 3, call), pause, TimeUnit.MILLISECONDS);
			} else {
				timer = ex.schedule(() -> act(s, call == 0 ? 2 : 1, 0), ACTION_SECONDS + 1, TimeUnit.SECONDS);
			}
		}

		/** type 1 fold, 2 check, 3 call, 4 raise to amount (the street's total bet) or all-in. */
		void act(Seat s, int type, long amount) {
			if (!running || seats[toAct] != s) {
				return;
			}
			timer.cancel(false);
			long before = s.bet;
			if (type == 1) {
				s.folded = true;
			} else if (type == 4 && Math.min(Math.max(amount, currentBet + lastRaise), s.stack + s.bet) > currentBet) {
				long to = Math.min(Math.max(amount, currentBet + lastRaise), s.stack + s.bet);
				lastRaise = Math.max(lastRaise, to - currentBet);
				currentBet = to;
				for (Seat o : hand) {
					o.acted = false;
				}
				put(s, to - s.bet);
			} else {
				put(s, currentBet - s.bet);
				type = s.bet == before ? 2 : 3;
			}
			s.acted = true;
			int wire = s.stack == 0 && s.bet > before ? 7 : type;
			// 16399 action: seat, type, amount put in, stack, bet, money
			send(16399, new Out().b(s.seat).b(wire).i((int) (s.bet - before)).l(s.stack).l(s.bet).l(gold(s)));
			advance();
		}

		void advance() {
			if (live().size() < 2) {
				endStreet();
				return;
			}
			for (int k = 1; k <= 9; k++) {
				int i = (toAct + k - 1) % 9 + 1;
				Seat s = seats[i];
				if (s != null && hand.contains(s) && !s.folded && s.stack > 0 && (!s.acted || s.bet < currentBet)) {
					toAct = i;
					prompt(s);
					return;
				}
			}
			endStreet();
		}

		void endStreet() {
			for (Seat s : hand) {
				s.bet = 0;
				s.acted = false;
			}
			List<long[]> pots = pots();
			// 16400 pots at the street's end
			Out o = new Out().b(0).b(pots.size() - 1);
			for (long[] pot : pots) {
				o.l(pot[0]);
			}
			send(16400, o);
			if (live().size() < 2 || street == 3) {
				finish(live().size() >= 2);
				return;
			}
			street++;
			currentBet = 0;
			lastRaise = sb * 2;
			if (street == 1) {
				deal(3);
				send(16395, new Out().h(board[0]).h(board[1]).h(board[2]));
			} else {
				deal(1);
				send(street == 2 ? 16396 : 16397, new Out().h(board[boardCount - 1]));
			}
			toAct = dealer;
			int canAct = 0;
			for (Seat s : live()) {
				canAct += s.stack > 0 ? 1 : 0;
			}
			ex.schedule(canAct < 2 ? this::endStreet : this::advance, pause, TimeUnit.MILLISECONDS);
		}

		void deal(int n) {
			deck.remove(0);
			for (int i = 0; i < n; i++) {
				board[boardCount++] = deck.remove(0);
			}
		}

		/** Main pot and side pots from what each player put in: {amount, seats eligible as a bit set}. */
		List<long[]> pots() {
			List<Long> levels = new ArrayList<Long>();
			for (Seat s : live()) {
				if (s.total > 0 && !levels.contains(s.total)) {
					levels.add(s.total);
				}
			}
			Collections.sort(levels);
			List<long[]> pots = new ArrayList<long[]>();
			long prev = 0;
			for (long level : levels) {
				long amount = 0;
				long eligible = 0;
				for (Seat s : hand) {
					amount += Math.max(0, Math.min(s.total, level) - prev);
					if (!s.folded && s.total >= level && live().contains(s)) {
						eligible |= 1L << s.seat;
					}
				}
				pots.add(new long[] { amount, eligible });
				prev = level;
			}
			long rest = 0;
			for (Seat s : hand) {
				rest += Math.max(0, s.total - prev);
			}
			if (pots.isEmpty()) {
				pots.add(new long[] { 0, 0 });
			}
			pots.get(pots.size() - 1)[0] += rest;
			return pots;
		}

		void finish(boolean showdown) {
			List<Seat> live = live();
			if (showdown) {
				// 16402 show cards
				Out o = new Out().b(live.size());
				for (Seat s : live) {
					o.b(s.seat).h(s.cards[0]).h(s.cards[1]).b(1);
				}
				send(16402, o);
			}
			List<long[]> pots = pots();
			for (int p = 0; p < pots.size(); p++) {
				List<Seat> winners = new ArrayList<Seat>();
				long best = -1;
				for (Seat s : live) {
					long score = showdown ? HandRank.best(hole(s)).score : 0;
					if ((pots.get(p)[1] >> s.seat & 1) == 0 || score < best) {
						continue;
					}
					if (score > best) {
						winners.clear();
						best = score;
					}
					winners.add(s);
				}
				long amount = pots.get(p)[0];
				// 16401 pot award: pot index, amount, shown or not, each winner's chips, cards and hand
				Out o = new Out().b(p).l(amount).b(showdown ? 2 : 0).b(winners.size());
				for (int w = 0; w < winners.size(); w++) {
					Seat s = winners.get(w);
					long share = amount / winners.size() + (w == 0 ? amount % winners.size() : 0);
					s.stack += share;
					if (s == self) {
						addMoney(share);
					}
					boolean open = showdown || s == self;
					o.b(s.seat).l(s.stack).h(open ? s.cards[0] : 0).h(open ? s.cards[1] : 0);
					HandRank rank = showdown ? HandRank.best(hole(s)) : new HandRank(0, new int[] { -1, -1, -1, -1, -1 });
					o.b(rank.type);
					for (int c : rank.cards) {
						o.h(c);
					}
				}
				send(16401, o);
			}
			running = false;
			hands++;
			for (Seat s : hand) {
				s.inHand = false;
			}
			if (self != null && self.stack == 0) {
				standUp();
			}
			ex.schedule(this::startHand, pause * 4L, TimeUnit.MILLISECONDS);
		}

		int[] hole(Seat s) {
			int[] cards = new int[2 + boardCount];
			cards[0] = s.cards[0];
			cards[1] = s.cards[1];
			System.arraycopy(board, 0, cards, 2, boardCount);
			return cards;
		}
	}
	/** The best five of a player's cards by the rules of hold'em: type 0 high card .. 8 straight flush, 9 royal flush. */
	static final class HandRank {
		final int type;
		/** The five cards, the ones that make the hand first, then kickers high to low. */
		final int[] cards;
		final long score;

		HandRank(int type, int[] cards) {
			this.type = type;
			this.cards = cards;
			long score = type;
			for (int i = 0; i < cards.length; i++) {
				// in a five-high straight the ace (last) counts as 1
				score = score << 4 | (i == 4 && (cards[0] & 0xFF) == 5 && (type == 4 || type == 8) ? 1 : cards[i] & 0xFF);
			}
			this.score = score;
		}

		static HandRank best(int[] all) {
			HandRank best = null;
			int n = all.length;
			for (int a = 0; a < n; a++)
				for (int b = a + 1; b < n; b++)
					for (int c = b + 1; c < n; c++)
						for (int d = c + 1; d < n; d++)
							for (int e = d + 1; e < n; e++) {
								HandRank r = five(new int[] { all[a], all[b], all[c], all[d], all[e] });
								if (best == null || r.score > best.score) {
									best = r;
								}
							}
			return best;
		}

		static HandRank five(int[] cards) {
			int[] count = new int[15];
			for (int c : cards) {
				count[c & 0xFF]++;
			}
			List<Integer> list = new ArrayList<Integer>();
			for (int c : cards) {
				list.add(c);
			}
			// by how many of the rank, then by rank
			list.sort((x, y) -> count[y & 0xFF] != count[x & 0xFF] ? count[y & 0xFF] - count[x & 0xFF] : (y & 0xFF) - (x & 0xFF));
			int[] sorted = new int[5];
			for (int i = 0; i < 5; i++) {
				sorted[i] = list.get(i);
			}
			boolean flush = true;
			for (int c : cards) {
				flush &= c >> 8 == cards[0] >> 8;
			}
			int high = sorted[0] & 0xFF;
			boolean distinct = count[high] == 1 && count[sorted[1] & 0xFF] == 1;
			boolean straight = distinct && high - (sorted[4] & 0xFF) == 4;
			if (distinct && high == 14 && (sorted[1] & 0xFF) == 5) {
				// A-2-3-4-5: the five leads, the ace goes last
				straight = true;
				sorted = new int[] { sorted[1], sorted[2], sorted[3], sorted[4], sorted[0] };
			}
			int first = count[sorted[0] & 0xFF];
			int second = count[sorted[first] & 0xFF];
			int type;
			if (straight && flush) {
				type = (sorted[0] & 0xFF) == 14 ? 9 : 8;
			} else if (first == 4) {
				type = 7;
			} else if (first == 3 && second == 2) {
				type = 6;
			} else if (flush) {
				type = 5;
			} else if (straight) {
				type = 4;
			} else if (first == 3) {
				type = 3;
			} else if (first == 2 && second == 2) {
				type = 2;
			} else {
				type = first == 2 ? 1 : 0;
			}
			return new HandRank(type, sorted);
		}
	}
}
