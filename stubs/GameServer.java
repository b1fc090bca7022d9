/*
 * Game server stand-in: a small local program that lets the client's code run. It keeps accounts
 * and each player's items in memory, starts a new player from newplayer.txt beside it and answers
 * every message from what it was sent. It is no rebuilt game server.
 *
 * Run from the project folder: java stubs/GameServer.java [port] [datafile]
 * Every answer starts with a status byte: 1 ok, or 0 followed by one UTF message.
 */
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

public class GameServer
{
	/** How an item or card row goes on the wire: b byte, s short, i int, N the name; numbers in file order. */
	static final String ITEM_LAYOUT = "ssNbsbbsss", CARD_LAYOUT = "sNbsiibs";
	/** Indexes into Row.v, which holds a row's numbers in newplayer.txt order. */
	static final int ID = 0, EQUIPPED = 4, VALUE = 3, PERCENT = 4;

	static final Map<String, Account> accounts = new HashMap<>();
	static List<String> template;

	record Row(int[] v, String name) {}

	record Account(String password, Player player) {}

	static final class Player
	{
		int phase, capacity, party;
		int[] counts;
		final List<String> servers = new ArrayList<>();
		final List<Row> items = new ArrayList<>(), cards = new ArrayList<>();
	}

	static final class Refused extends Exception
	{
		Refused(String message)
		{
			super(message);
		}
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 7070;
		template = Files.readAllLines(Path.of(args.length > 1 ? args[1] : "stubs/newplayer.txt"));
		parse(template);
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("listening on " + server.getLocalPort());
		while (true)
		{
			Socket socket = server.accept();
			new Thread(() -> serve(socket)).start();
		}
	}

	/** Builds player data from the template lines; each call gives a new, unshared copy. */
	static Player parse(List<String> lines)
	{
		Player p = new Player();
		Map<Integer, Integer> counts = new TreeMap<>();
		for (String line : lines)
		{
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String kind = line.split("\\s+")[0];
			String[] f = line.split("\\s+", kind.equals("item") ? 11 : kind.equals("card") ? 9 : 3);
			switch (kind)
			{
				case "phase" -> p.phase = Integer.parseInt(f[1]);
				case "capacity" -> p.capacity = Integer.parseInt(f[1]);
				case "party" -> p.party = Integer.parseInt(f[1]);
				case "server" -> p.servers.add(line.split("\\s+", 2)[1]);
				case "count" -> counts.put(Integer.parseInt(f[1]), Integer.parseInt(f[2]));
				case "item", "card" -> (kind.equals("item") ? p.items : p.cards).add(new Row(
						Arrays.stream(f, 1, f.length - 1).mapToInt(Integer::parseInt).toArray(), f[f.length - 1]));
				default -> throw new IllegalArgumentException("Unknown record: " + line);
			}
		}
		p.counts = new int[counts.isEmpty() ? 0 : Collections.max(counts.keySet()) + 1];
		counts.forEach((id, value) -> p.counts[id] = value);
		return p;
	}

	static void writeRow(DataOutputStream out, Row row, String layout) throws IOException
	{
		int k = 0;
		for (char c : layout.toCharArray())
		{
			switch (c)
			{
				case 'N' -> out.writeUTF(row.name());
				case 'b' -> out.writeByte(row.v()[k++]);
				case 's' -> out.writeShort(row.v()[k++]);
				default -> out.writeInt(row.v()[k++]);
			}
		}
	}

	static void writeItems(DataOutputStream out, Player p) throws IOException
	{
		out.writeByte(p.phase);
		out.writeShort(p.items.size());
		for (Row item : p.items)
			writeRow(out, item, ITEM_LAYOUT);
		out.writeShort(p.counts.length);
		for (int count : p.counts)
			out.writeShort(count);
	}

	static void writePlayer(DataOutputStream out, Player p) throws IOException
	{
		out.writeShort(p.capacity);
		out.writeByte(p.party);
		writeItems(out, p);
		out.writeShort(p.cards.size());
		for (Row card : p.cards)
			writeRow(out, card, CARD_LAYOUT);
		out.writeShort(p.servers.size());
		for (String server : p.servers)
			out.writeUTF(server);
	}

	static Player player(Account account) throws Refused
	{
		if (account == null)
			throw new Refused("Not logged in");
		return account.player();
	}

	static Row find(List<Row> rows, int id, String missing) throws Refused
	{
		for (Row row : rows)
			if (row.v()[ID] == id)
				return row;
		throw new Refused(missing);
	}

	static Account login(DataOutputStream out, int kind, String user, String password) throws IOException, Refused
	{
		Account found = accounts.get(user);
		if (kind != 0 && kind != 1)
			throw new Refused("Unknown login");
		if (kind == 1 && !user.isEmpty() && found == null)
			throw new Refused("Unknown player");
		if (kind == 0 && (user.isEmpty() || password.isEmpty()))
			throw new Refused("Enter a name and a password");
		if (kind == 0 && found != null && !found.password().equals(password))
			throw new Refused("Wrong password");
		if (found == null)
		{
			for (int n = 1; user.isEmpty(); n++)
				user = accounts.containsKey("player" + n) ? "" : "player" + n;
			found = new Account(kind == 1 ? "" : password, parse(template));
			accounts.put(user, found);
		}
		out.writeByte(1);
		out.writeUTF(user);
		writePlayer(out, found.player());
		// The player block ends with membership: an account with a password is a member.
		out.writeBoolean(!found.password().isEmpty());
		return found;
	}

	/** Answers one connection's messages in turn; arguments are read before the accounts are locked. */
	static void serve(Socket socket)
	{
		Account account = null;
		try (socket)
		{
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			OutputStream out = socket.getOutputStream();
			for (int code = in.read(); code >= 0; code = in.read())
			{
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				DataOutputStream answer = new DataOutputStream(buffer);
				try
				{
					switch (code)
					{
						case 1 ->
						{
							in.readBoolean();
							int kind = in.readByte();
							String user = in.readUTF(), password = in.readUTF();
							synchronized (accounts)
							{
								account = login(answer, kind, user, password);
							}
						}
						case 3 ->
						{
							String chosen = null;
							for (int n = in.readShort(); n > 0; n--)
							{
								String field = in.readUTF();
								if (chosen == null && !field.isEmpty())
									chosen = field;
							}
							player(account);
							if (chosen == null)
								throw new Refused("Choose a server");
							answer.writeByte(1);
							answer.writeUTF(chosen);
						}
						case 4 ->
						{
							int itemId = in.readShort(), quantity = in.readShort();
							synchronized (accounts)
							{
								Player p = player(account);
								if (itemId < 0 || itemId >= p.counts.length || quantity > p.counts[itemId])
									throw new Refused("Not enough items");
								p.counts[itemId] -= quantity;
								answer.writeByte(1);
								writeItems(answer, p);
							}
						}
						case 5 ->
						{
							in.readByte();
							in.readShort();
							int itemId = in.readShort();
							in.readByte();
							in.readBoolean();
							synchronized (accounts)
							{
								Player p = player(account);
								find(p.items, itemId, "No such item").v()[EQUIPPED] = 1;
								answer.writeByte(1);
								writeItems(answer, p);
							}
						}
						case 9, 12 ->
						{
							int cardId = in.readShort();
							in.readByte();
							in.readShort();
							synchronized (accounts)
							{
								int[] card = find(player(account).cards, cardId, "No such card").v();
								answer.writeByte(1);
								answer.writeShort(cardId);
								if (code == 12)
								{
									card[VALUE] += 10;
									card[PERCENT] = Math.min(card[PERCENT] + 5, 100);
									answer.writeInt(card[VALUE]);
									answer.writeInt(card[PERCENT]);
								}
							}
						}
						default -> throw new IOException("Unknown code " + code);
					}
				}
				catch (Refused refused)
				{
					buffer.reset();
					answer.writeByte(0);
					answer.writeUTF(refused.getMessage());
				}
				out.write(buffer.toByteArray());
				out.flush();
			}
		}
		catch (IOException e)
		{
			// the client left or sent an unknown code: the connection is closed
		}
	}
}
