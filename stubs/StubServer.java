/*
 * This is a stand-in for the game's server, not the real one. It keeps everything
 * in memory (accounts, tables, items) and answers only what the client asks.
 * Nothing is saved and nothing is ever paid.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

public class StubServer {

    // Command bytes, client -> server and server -> client.
    static final byte REGISTER = -30;
    static final byte LOGIN = 1;
    static final byte MESSAGE = 2;          // server -> client only
    static final byte ERROR = 3;            // server -> client only
    static final byte FORGOT = 4;
    static final byte CHANGE_PASSWORD = 5;
    static final byte TABLES = 6;
    static final byte JOIN = 7;
    static final byte FIND = 8;
    static final byte LEAVE = 9;
    static final byte PAGE = 10;
    static final byte CHAT = 11;
    static final byte ITEMS = 12;
    static final byte SHOP = 13;
    static final byte USE = 14;
    static final byte BUY = 15;

    static final int[] GAME_TYPES = {1, 3, 5, 7};
    static final int TABLES_PER_TYPE = 8;
    public static final String SUPPORT_NUMBER = "19001560";     // sent with every login reply
    static final int START_COINS = 1000;
    static final String STATS_IMAGE = "src/main/resources/ongame/tile1.png";  // the client's own art
    static final String NOT_SIGNED_IN = "Chưa đăng nhập";

    public static class Account {
        public String name;
        public String password;
        public int coins;
        public Vector<Integer> items = new Vector<Integer>();  // owned item ids
        public int games;                                     // successful JOIN/FIND count
        public int deviceId;                                  // sent with the last login
    }

    public static class Table {
        public byte number;
        public boolean locked;
        public String password;
        public int players;
        public int seats;
        public int stake;
        public boolean playing;
    }

    public static class Item {
        public int id;
        public String name;
        public byte category;
        public int price0;
        public int price1;
        public int price;

        Item(int id, String name, int category, int price) {
            this.id = id;
            this.name = name;
            this.category = (byte) category;
            this.price = price;
            this.price0 = price;
            this.price1 = 0;
        }
    }

    public final Hashtable<String, Account> accounts = new Hashtable<String, Account>();
    public final Vector<Integer> received = new Vector<Integer>();  // every command byte received
    public final Vector<Item> items = new Vector<Item>();           // items on sale
    private final Hashtable<Integer, Table[]> tables = new Hashtable<Integer, Table[]>();
    private final Vector<Session> sessions = new Vector<Session>();
    private final ServerSocket server;

    public StubServer(int port, String[] accountList) throws IOException {
        items.addElement(new Item(1, "xanh", 20, 300));
        items.addElement(new Item(2, "jean", 10, 500));
        items.addElement(new Item(3, "Mũ", 0, 2000));
        for (int type : GAME_TYPES) {
            Table[] list = new Table[TABLES_PER_TYPE];
            for (int n = 1; n <= TABLES_PER_TYPE; n++) {
                Table t = new Table();
                t.number = (byte) n;
                t.locked = (n == 3 || n == 6);
                t.password = t.locked ? "123" : "";
                t.seats = type == 1 || type == 5 ? 2 : 4;  // Caro and Cờ Tướng seat two
                t.players = Math.min(n % 4, t.seats);
                t.stake = n * 100;
                t.playing = t.players >= 2;
                list[n - 1] = t;
            }
            tables.put(type, list);
        }
        for (int i = 0; accountList != null && i < accountList.length; i++) {
            int colon = accountList[i].indexOf(':');
            if (colon > 0) {
                addAccount(accountList[i].substring(0, colon), accountList[i].substring(colon + 1));
            }
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void start() {
        Thread accept = new Thread(new Runnable() {
            public void run() {
                while (!server.isClosed()) {
                    try {
                        Session s = new Session(server.accept());
                        synchronized (StubServer.this) {
                            sessions.addElement(s);
                        }
                        Thread t = new Thread(s, "StubServer client");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        // the server socket was closed, or one accept failed
                    }
                }
            }
        }, "StubServer accept");
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
            // ignore
        }
        for (Object s : sessions.toArray()) {
            ((Session) s).close();
        }
    }

    public Table table(int type, int number) {
        Table[] list = tables.get(type);
        if (list == null || number < 1 || number > list.length) {
            return null;
        }
        return list[number - 1];
    }

    private synchronized void addAccount(String name, String password) {
        Account a = new Account();
        a.name = name;
        a.password = password;
        a.coins = START_COINS;
        a.items.addElement(items.elementAt(0).id);
        accounts.put(name, a);
    }

    private Item item(int id) {
        for (Item it : items) {
            if (it.id == id) {
                return it;
            }
        }
        return null;
    }

    /** Field layout of each client command (S = UTF, B = byte, I = int); null = unknown. */
    static String layout(byte cmd) {
        switch (cmd) {
        case REGISTER: case CHANGE_PASSWORD: return "SS";
        case LOGIN: return "SSSI";  // name, password, version, device id
        case FORGOT: case CHAT: return "S";
        case TABLES: case FIND: return "B";
        case JOIN: return "BBS";
        case PAGE: return "BS";
        case USE: return "I";
        case BUY: return "BI";      // kind (always 1), item id
        case LEAVE: case ITEMS: case SHOP: return "";
        default: return null;
        }
    }

    /** A reply under construction: the command byte followed by its fields. */
    static class Msg extends DataOutputStream {
        final byte cmd;

        Msg(byte cmd) throws IOException {
            super(new ByteArrayOutputStream());
            this.cmd = cmd;
            writeByte(cmd);
        }

        byte[] bytes() {
            return ((ByteArrayOutputStream) out).toByteArray();
        }
    }

    static Msg text(byte cmd, String text) throws IOException {
        Msg m = new Msg(cmd);
        m.writeUTF(text);
        return m;
    }

    /** byte count, then per item: int id, UTF name, byte category, int price0, price1, price. */
    static void writeItems(Msg m, Vector<Item> list) throws IOException {
        m.writeByte(list.size());
        for (Item it : list) {
            m.writeInt(it.id);
            m.writeUTF(it.name);
            m.writeByte(it.category);
            m.writeInt(it.price0);
            m.writeInt(it.price1);
            m.writeInt(it.price);
        }
    }

    static Msg buyReply(boolean ok, String text, int coins) throws IOException {
        Msg m = new Msg(BUY);
        m.writeBoolean(ok);
        m.writeUTF(text);
        m.writeInt(coins);
        return m;
    }

    /** One connected client, served by its own thread. */
    class Session implements Runnable {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;
        Account user;       // null until signed in
        int room = -1;      // chat room = game type of the last table list, -1 = none
        Table table;        // the table this connection sits at, or null
        Object[] fields;    // fields of the command being handled (String or Integer)

        Session(Socket socket) throws IOException {
            this.socket = socket;
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
        }

        public void run() {
            try {
                while (true) {
                    byte cmd = in.readByte();
                    received.addElement((int) cmd);  // Vector appends are synchronized
                    String layout = layout(cmd);
                    if (layout == null) {
                        break;  // unknown command: close the connection
                    }
                    fields = new Object[layout.length()];
                    for (int i = 0; i < fields.length; i++) {
                        char c = layout.charAt(i);
                        fields[i] = c == 'S' ? (Object) in.readUTF()
                                : Integer.valueOf(c == 'B' ? in.readByte() : in.readInt());
                    }
                    Msg reply;
                    synchronized (StubServer.this) {
                        reply = act(cmd);
                    }
                    if (reply != null && reply.cmd == CHAT) {
                        broadcast(reply);
                    } else if (reply != null) {
                        send(reply);
                    }
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                synchronized (StubServer.this) {
                    leaveTable();
                    room = -1;
                    sessions.removeElement(this);
                }
                close();
            }
        }

        String str(int i) {
            return (String) fields[i];
        }

        int num(int i) {
            return ((Integer) fields[i]).intValue();
        }

        void send(Msg m) throws IOException {
            synchronized (out) {
                out.write(m.bytes());
                out.flush();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // ignore
            }
        }

        /** Sends a chat line to every signed-in client in this client's room. */
        void broadcast(Msg m) throws IOException {
            Vector<Session> targets = new Vector<Session>();
            synchronized (StubServer.this) {
                for (Session s : sessions) {
                    if (s.user != null && s.room == room) {
                        targets.addElement(s);
                    }
                }
            }
            for (Session s : targets) {
                try {
                    s.send(m);
                } catch (IOException e) {
                    if (s == this) {
                        throw e;
                    }  // another client's broken connection is its own thread's business
                }
            }
        }

        /** Acts on one command (called under the server lock); returns the reply or null. */
        Msg act(byte cmd) throws IOException {
            if (user == null && cmd != REGISTER && cmd != LOGIN && cmd != FORGOT) {
                return cmd == BUY ? buyReply(false, NOT_SIGNED_IN, 0) : text(ERROR, NOT_SIGNED_IN);
            }
            switch (cmd) {
            case REGISTER:
                return text(REGISTER, register(str(0), str(1)));
            case LOGIN:
                return login(str(0), str(1), num(3));
            case FORGOT:
                return accounts.containsKey(str(0))
                        ? text(MESSAGE, "Mật khẩu của tài khoản " + str(0)
                                + " đã được gửi tới số điện thoại đã đăng ký")
                        : text(ERROR, "Tài khoản " + str(0) + " không tồn tại");
            case CHANGE_PASSWORD:
                if (!user.password.equals(str(0))) {
                    return text(ERROR, "Mật khẩu cũ không đúng");
                }
                user.password = str(1);
                return text(MESSAGE, "Đổi mật khẩu thành công");
            case TABLES:
                return tableList(num(0));
            case JOIN:
                return joinTable(num(0), num(1), str(2));
            case FIND:
                return findTable(num(0));
            case LEAVE:
                leaveTable();
                room = -1;
                return null;
            case PAGE:
                return page(num(0), str(1));
            case CHAT:
                return room < 0 ? null : text(CHAT, user.name + ": " + str(0));
            case ITEMS: {
                Vector<Item> owned = new Vector<Item>();
                for (Integer id : user.items) {
                    owned.addElement(item(id));
                }
                Msg m = new Msg(ITEMS);
                m.writeInt(user.coins);
                writeItems(m, owned);
                return m;
            }
            case SHOP: {
                Msg m = new Msg(SHOP);
                writeItems(m, items);
                return m;
            }
            case USE: {
                Item it = item(num(0));
                if (it == null || !user.items.contains(it.id)) {
                    return text(ERROR, "Bạn không có vật phẩm này");
                }
                return text(MESSAGE, "Đã dùng " + it.name);
            }
            default:  // BUY
                return buy(num(1));
            }
        }

        String register(String name, String password) {
            if (name.length() < 5) {
                return "Tên tài khoản phải có ít nhất 5 ký tự";
            }
            if (password.length() == 0) {
                return "Mật khẩu không được để trống";
            }
            if (accounts.containsKey(name)) {
                return "Tài khoản " + name + " đã tồn tại";
            }
            addAccount(name, password);
            return "Đăng ký thành công tài khoản " + name;
        }

        Msg login(String name, String password, int deviceId) throws IOException {
            Account a = accounts.get(name);
            Msg m = new Msg(LOGIN);
            if (a == null || !a.password.equals(password)) {
                m.writeBoolean(false);
                m.writeUTF(a == null ? "Tài khoản không tồn tại" : "Sai mật khẩu");
                m.writeInt(0);
            } else {
                user = a;
                a.deviceId = deviceId;
                m.writeBoolean(true);
                m.writeUTF(a.name);
                m.writeInt(a.coins);
            }
            m.writeUTF(SUPPORT_NUMBER);
            return m;
        }

        Msg tableList(int type) throws IOException {
            Table[] list = tables.get(type);
            if (list == null) {
                return text(ERROR, "Không có loại bàn " + type);
            }
            room = type;
            Msg m = new Msg(TABLES);
            m.writeByte(type);
            m.writeByte(list[0].seats);
            m.writeByte(list.length);
            for (Table t : list) {
                m.writeByte(t.number);
                m.writeBoolean(t.locked);
                m.writeByte(t.players);
                m.writeInt(t.stake);
                m.writeBoolean(t.playing);
            }
            return m;
        }

        Msg joinTable(int type, int number, String password) throws IOException {
            Table t = table(type, number);
            if (t == null) {
                return text(ERROR, "Bàn số " + number + " không tồn tại");
            }
            if (t.locked && !t.password.equals(password)) {
                return text(ERROR, "Sai mật khẩu bàn");
            }
            if (t != table && t.players >= t.seats) {
                return text(ERROR, "Bàn đã đủ người");
            }
            return join(t);
        }

        Msg findTable(int type) throws IOException {
            Table best = null;
            for (Table t : tables.containsKey(type) ? tables.get(type) : new Table[0]) {
                if (!t.locked && t.players < t.seats && (best == null || t.players > best.players)) {
                    best = t;
                }
            }
            return best == null ? text(ERROR, "Không tìm được bàn phù hợp") : join(best);
        }

        Msg join(Table t) throws IOException {
            leaveTable();
            t.players++;
            t.playing = t.players >= 2;
            table = t;
            user.games++;
            return text(MESSAGE, "Bạn đã vào bàn số " + t.number);
        }

        void leaveTable() {
            if (table != null) {
                table.players--;
                table.playing = table.players >= 2;
                table = null;
            }
        }

        Msg page(int kind, String name) throws IOException {
            String title;
            byte[] image = null;
            StringBuilder body = new StringBuilder();
            if (kind == 0) {
                title = "Nạp tiền";
                body.append("Ęę2Nạp tiền\nMáy chủ thử không hỗ trợ nạp tiền.\n")
                        .append("Không có khoản nào bị trừ.\nSố dư: ").append(user.coins);
            } else if (kind == 1) {
                title = "Xếp hạng";
                body.append("Ęę2Bảng xếp hạng");
                Vector<Account> sorted = new Vector<Account>(accounts.values());
                Collections.sort(sorted, new Comparator<Account>() {
                    public int compare(Account x, Account y) {  // richest first, ties by name
                        return x.coins != y.coins ? y.coins - x.coins : x.name.compareTo(y.name);
                    }
                });
                for (int i = 0; i < sorted.size(); i++) {
                    Account a = sorted.elementAt(i);
                    body.append('\n').append(i + 1).append(". ").append(a.name).append(' ').append(a.coins);
                }
            } else if (kind == 2) {
                Account a = accounts.get(name);
                if (a == null) {
                    return text(ERROR, "Tài khoản " + name + " không tồn tại");
                }
                title = "Thành tích";
                body.append("Ę").append(a.name).append("\nTiền: ").append(a.coins)
                        .append("\nVật phẩm: ").append(a.items.size())
                        .append("\nSố lần vào bàn: ").append(a.games).append('¶');
                for (Integer id : a.items) {  // an icon line each (two hex digits): the item's icon is frame id + 3
                    body.append(String.format("%02x", id + 3)).append('¶');
                }
                body.append("µ1,17,0µ");  // image 1, centred
                image = Files.readAllBytes(Paths.get(STATS_IMAGE));
            } else {
                return text(ERROR, "Không có trang này");
            }
            Msg m = new Msg(PAGE);
            m.writeByte(image == null ? 0 : 1);
            if (image != null) {
                m.writeUTF("1");
                m.writeInt(image.length);
                m.write(image);
            }
            m.writeUTF(title);
            m.writeUTF(body.toString());
            m.writeByte(kind == 1 ? 1 : 0);
            return m;
        }

        Msg buy(int id) throws IOException {
            Item it = item(id);
            if (it == null) {
                return buyReply(false, "Không có vật phẩm này", user.coins);
            }
            if (user.coins < it.price) {
                return buyReply(false, "Không đủ tiền", user.coins);
            }
            user.coins -= it.price;
            user.items.addElement(it.id);
            return buyReply(true, "Đã mua " + it.name, user.coins);
        }
    }

    public static void main(String[] args) throws Exception {
        String[] list = new String[Math.max(0, args.length - 1)];
        System.arraycopy(args, 1, list, 0, list.length);
        StubServer s = new StubServer(Integer.parseInt(args[0]), list);
        s.start();
        System.out.println("StubServer listening on " + s.getPort());
        Thread.currentThread().join();  // the server threads are daemons: keep the JVM alive
    }
}
