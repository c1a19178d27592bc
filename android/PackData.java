import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Game data packer: turns the readable data under android/data into the asset file set that
 * MainRenderer reads (bouken_sakaba2.lsd, which names one asset per file id 1..368).
 * Run from the repository root: java android/PackData.java android/data target/assets
 *
 * index.txt has one row per file id or id range: "ids kind [source] [count]".
 * In every data file but text tables, '#' and a space start a comment. A source file that is absent
 * gives the smallest form of its kind. Kinds and their sources:
 *   png WxH        placeholder image, one solid shape in a colour of its own
 *   wav            short silent sound (all sound ids share one asset)
 *   text F         text table: one UTF-8 line a line, stored as Shift_JIS
 *   texts D n      pack of text tables D/0.txt .. D/(n-1).txt
 *   csv F          table of integers, comma separated; each column gets the smallest type; a row that
 *                  starts "r:" is row r, and the rows skipped before it are all 0
 *   csvs D n       pack of CSV tables D/0.csv .. D/(n-1).csv
 *   bpc F n        n rectangles; rows "cut[-cut] x y w h", unlisted cuts are 0 0 24 24
 *   bae F          animation: "size x y ref w h", "layer", "cut sx sy sw sh [img tx ty hflip vflip rot]",
 *                  "anime layer start end alpha0 alpha1 [tx0 ty0 tx1 ty1]"
 *   baes F n       pack of n animations, each begun by "bae k"
 *   maphead F      one chip template row a line: "sheet:chip ..."
 *   maps D         map pack D/id.txt of the maps "map k" (k = entry, the CSV 28 column; an entry with no map is
 *                  empty); each map:
 *                  "tile c hit t0 [t1 .. t5]" a grid character, its hit byte (0 open, 128 blocked) and its
 *                  chip template on layers 0..5 (-1 or absent = none), "grid row" one row of cells,
 *                  "event x y type [p1 p2 p3 p4]"
 *   scripts F n    pack of n scripts, each begun by "script k"; see assemble()
 *   effects F n    pack of n effects, each begun by "effect k"; unlisted ones are a short blank fill.
 *                  "anime line child cut start end sx sy ex ey alpha0 alpha1 [atype flip rot0 rot1
 *                  scale0 scale1 info target0 target1]", "fill line start end r g b alpha0 alpha1 x y w h",
 *                  "sound frame id", "vib frame time"
 *   rects F        effect cut rectangles: "sheet x y w h" a line
 *   adjust F       effect position adjustments: "usex usey tarx tary" a line
 */
public class PackData {
    /**
     * Characters with no Shift_JIS form are written as the charset's replacement byte by
     * String.getBytes.
     */
    static final Charset SJIS = Charset.forName("Shift_JIS");
    /**
     * Data root. main sets it once, before any make() call resolves a source path against it.
     */
    static Path in;

    public static void main(String[] args) throws IOException {
        in = Paths.get(args[0]);
        Path out = Paths.get(args[1]);
        Files.createDirectories(out);
        TreeMap<Integer, String> names = new TreeMap<>();
        Map<String, Integer> sizes = new HashMap<>();
        for (String row : lines(in.resolve("index.txt"))) {
            String[] f = row.split("\\s+");
            String[] r = f[0].split("-");
            int first = Integer.parseInt(r[0]), last = Integer.parseInt(r[r.length - 1]);
            for (int id = first; id <= last; id++) {
                // Every wav id maps to the same silent.wav, so that file is rewritten with the
                // same bytes and several index rows name it.
                String name = f[1].equals("wav") ? "silent.wav" : id + (f[1].equals("png") ? ".png" : ".bin");
                byte[] data = make(id, f);
                Files.write(out.resolve(name), data);
                names.put(id, name);
                sizes.put(name, data.length);
            }
        }
        Bytes lsd = new Bytes();
        lsd.i32(names.size());
        int id = 1;
        for (Map.Entry<Integer, String> e : names.entrySet()) {
            // TreeMap walks ids in ascending order, so this catches any gap and also requires the
            // first id to be 1.
            if (e.getKey() != id++) throw new IllegalStateException("file id missing before " + e.getKey());
            // The stored name keeps its NUL and the length byte counts it, so "12.bin" is written
            // as 7 bytes.
            byte[] n = (e.getValue() + "\0").getBytes(StandardCharsets.US_ASCII);
            // Each index record is u8 name length, the name, s32 file size and a zero byte.
            lsd.u8(n.length).raw(n).i32(sizes.get(e.getValue())).u8(0);
        }
        // The build stops here rather than write an index larger than 6890 bytes.
        if (lsd.size() > 6890) throw new IllegalStateException("index over 6890 bytes: " + lsd.size());
        Files.write(out.resolve("bouken_sakaba2.lsd"), lsd.toByteArray());
    }

    static byte[] make(int id, String[] f) throws IOException {
        String src = f.length > 2 ? f[2] : "";
        int n = f.length > 3 ? Integer.parseInt(f[3]) : 0;
        switch (f[1]) {
            // The source column holds the size as "WxH", e.g. "480x320".
            case "png": { String[] wh = src.split("x"); return png(id, Integer.parseInt(wh[0]), Integer.parseInt(wh[1])); }
            case "wav": return wav();
            case "text": return text(in.resolve(src));
            case "texts": { List<byte[]> p = new ArrayList<>(); for (int i = 0; i < n; i++) p.add(text(in.resolve(src + "/" + i + ".txt"))); return pack(p); }
            case "csv": return csv(lines(in.resolve(src)));
            case "csvs": { List<byte[]> p = new ArrayList<>(); for (int i = 0; i < n; i++) p.add(csv(lines(in.resolve(src + "/" + i + ".csv")))); return pack(p); }
            case "bpc": return bpc(lines(in.resolve(src)), n);
            case "bae": return bae(lines(in.resolve(src)));
            case "baes": { List<byte[]> p = new ArrayList<>(); for (List<String> s : sections(src, "bae", n)) p.add(bae(s)); return pack(p); }
            case "maphead": return maphead(lines(in.resolve(src)));
            case "maps": {
                String file = src + "/" + id + ".txt";
                // The entry count is the highest "map k" plus one, so maps 0 and 3 give four
                // entries with 1 and 2 empty. A file with no map gives an empty pack.
                int n1 = lines(in.resolve(file)).stream().filter(l -> l.startsWith("map ")).mapToInt(l -> ints(l.substring(4))[0] + 1).max().orElse(0);
                List<byte[]> p = new ArrayList<>();
                for (List<String> s : sections(file, "map", n1)) p.add(s.isEmpty() ? new byte[0] : map(s));
                return pack(p);
            }
            case "scripts": { List<byte[]> p = new ArrayList<>(); for (List<String> s : sections(src, "script", n)) p.add(assemble(s)); return pack(p); }
            case "effects": { List<byte[]> p = new ArrayList<>(); for (List<String> s : sections(src, "effect", n)) p.add(effect(s.isEmpty() ? List.of("fill 0 0 1 0 0 0 0 0 0 0 0 0") : s)); return pack(p); }
            case "rects": return rects(lines(in.resolve(src)));
            case "adjust": return adjust(lines(in.resolve(src)));
            default: throw new IllegalArgumentException("unknown kind " + f[1] + " for file id " + id);
        }
    }

    /** Content lines of a data file, without comments ("# ...") and blank lines; an absent file has none. */
    static List<String> lines(Path p) throws IOException {
        List<String> out = new ArrayList<>();
        if (!Files.exists(p)) return out;
        for (String l : Files.readAllLines(p, StandardCharsets.UTF_8)) {
            // '#' starts a comment only at the line start or after whitespace, and only when
            // whitespace or the line end follows it, so script literals like "#12" are kept.
            l = l.replaceAll("(^|\\s)#(\\s.*|$)", "").trim();
            if (!l.isEmpty()) out.add(l);
        }
        return out;
    }

    /** Splits a pack source into n sections, each begun by "head k". */
    static List<List<String>> sections(String src, String head, int n) throws IOException {
        List<List<String>> out = new ArrayList<>();
        // Sections the source never heads stay empty. A head number of n or more throws, and a
        // content line before the first head finds cur null.
        for (int i = 0; i < n; i++) out.add(new ArrayList<>());
        List<String> cur = null;
        for (String l : lines(in.resolve(src))) {
            String[] f = l.split("\\s+");
            // A repeated head appends to the section already begun.
            if (f[0].equals(head)) cur = out.get(Integer.parseInt(f[1]));
            else cur.add(l);
        }
        return out;
    }

    static int[] ints(String l) {
        // Whitespace and commas both separate values, so "1, 2 3" gives {1, 2, 3}.
        String[] f = l.trim().split("[\\s,]+");
        int[] v = new int[f.length];
        for (int i = 0; i < f.length; i++) v[i] = Integer.parseInt(f[i]);
        return v;
    }

    /**
     * Reads past the end of a short row give def, which fills the optional trailing fields.
     */
    static int at(int[] v, int i, int def) { return i < v.length ? v[i] : def; }

    /** Mpk pack: s16 count, s32 absolute offset of each entry, then the entries. */
    static byte[] pack(List<byte[]> entries) {
        Bytes b = new Bytes().i16(entries.size());
        // Offsets count from the pack start. Three entries of 10, 0 and 5 bytes sit at 14, 24 and
        // 24.
        int off = 2 + 4 * entries.size();
        for (byte[] e : entries) { b.i32(off); off += e.length; }
        for (byte[] e : entries) b.raw(e);
        return b.toByteArray();
    }

    /** Text table: s16 lines, u32 text size, s16 offset of each line, NUL-ended Shift_JIS lines. */
    static byte[] text(Path p) throws IOException {
        List<String> rows = new ArrayList<>();
        if (Files.exists(p)) {
            String s = new String(Files.readAllBytes(p), StandardCharsets.UTF_8).replace("\r", "");
            // One trailing newline ends the last line instead of adding an empty one. An existing
            // empty file still gives one empty line; an absent file gives none.
            if (s.endsWith("\n")) s = s.substring(0, s.length() - 1);
            for (String l : s.split("\n", -1)) rows.add(l);
        }
        Bytes body = new Bytes();
        Bytes head = new Bytes().i16(rows.size());
        List<Integer> ofs = new ArrayList<>();
        // Offsets are relative to the body and written as 16 bits, so the body must stay under
        // 65536 bytes.
        for (String l : rows) { ofs.add(body.size()); body.raw(l.getBytes(SJIS)).u8(0); }
        head.i32(body.size());
        for (int o : ofs) head.i16(o);
        return head.raw(body.toByteArray()).toByteArray();
    }

    /** CSV bin: u32 rows, u32 columns, a type byte a column (0 u8, 1 s8, 2 u16, 3 s16, 5 s32), values. */
    static byte[] csv(List<String> src) {
        List<int[]> rows = new ArrayList<>();
        int cols = 0;
        for (String l : src) {
            String[] r = l.split(":", 2);
            // Padding only moves forward. If r is not above the number of rows already read, no
            // rows are added and the row lands at the current position.
            if (r.length > 1) { while (rows.size() < Integer.parseInt(r[0].trim())) rows.add(new int[0]); l = r[1]; }
            int[] v = ints(l); rows.add(v); cols = Math.max(cols, v.length);
        }
        int[] type = new int[cols];
        for (int c = 0; c < cols; c++) {
            // Both bounds start at 0 and short rows read as 0, so 0 always fits the chosen type.
            int lo = 0, hi = 0;
            for (int[] r : rows) { lo = Math.min(lo, at(r, c, 0)); hi = Math.max(hi, at(r, c, 0)); }
            // The narrowest type wins. Values 0..300 give u16 (2), -1..100 give s8 (1), -1..200
            // give s16 (3). Type 4 is never produced.
            type[c] = lo >= 0 && hi <= 255 ? 0 : lo >= -128 && hi <= 127 ? 1 : lo >= 0 && hi <= 65535 ? 2
                    : lo >= -32768 && hi <= 32767 ? 3 : 5;
        }
        Bytes b = new Bytes().i32(rows.size()).i32(cols);
        for (int t : type) b.u8(t);
        for (int[] r : rows)
            for (int c = 0; c < cols; c++) {
                int v = at(r, c, 0);
                // Types 0 and 1 take one byte, 2 and 3 take two, and 5 takes four.
                if (type[c] < 2) b.u8(v); else if (type[c] < 4) b.i16(v); else b.i32(v);
            }
        return b.toByteArray();
    }

    /** Packed BPC: '@', u32 cuts, then x, y, w, h as u16 for each cut. */
    static byte[] bpc(List<String> src, int n) {
        // Cut numbers, single or as ranges like "3-7", must be below n.
        int[][] cut = new int[n][];
        for (String l : src) {
            String[] f = l.split("\\s+", 2);
            String[] r = f[0].split("-");
            for (int i = Integer.parseInt(r[0]); i <= Integer.parseInt(r[r.length - 1]); i++) cut[i] = ints(f[1]);
        }
        Bytes b = new Bytes().u8('@').i32(n);
        for (int[] c : cut) {
            if (c == null) c = new int[] {0, 0, 24, 24};
            // Every value of a row is written, so a row needs exactly four numbers to keep the
            // 8-byte cut record.
            for (int v : c) b.i16(v);
        }
        return b.toByteArray();
    }

    static byte[] bae(List<String> src) {
        // Without a size row the five size fields are written as 0.
        int[] size = new int[5];
        List<List<int[]>> layers = new ArrayList<>();
        List<int[]> anime = new ArrayList<>();
        // A cut row before any layer row fails. Any head word other than size, layer or cut is
        // read as an anime row.
        for (String l : src) {
            String[] f = l.split("\\s+", 2);
            if (f[0].equals("size")) size = ints(f[1]);
            else if (f[0].equals("layer")) layers.add(new ArrayList<>());
            else if (f[0].equals("cut")) layers.get(layers.size() - 1).add(ints(f[1]));
            else anime.add(ints(f[1]));
        }
        // The header is s16 0 and then the size fields. The layer and anime counts are single
        // bytes, so each tops out at 255.
        Bytes b = new Bytes().i16(0);
        for (int v : size) b.i16(v);
        b.u8(layers.size());
        for (List<int[]> cuts : layers) {
            b.i16(cuts.size());
            for (int[] c : cuts) {
                for (int i = 0; i < 4; i++) b.i16(c[i]);
                // Each cut record is 18 bytes: four s16, the image byte, four zero bytes, then tx
                // ty hflip vflip rot.
                b.u8(at(c, 4, 0)).u8(0).u8(0).u8(0).u8(0);
                for (int i = 5; i < 10; i++) b.u8(at(c, i, 0));
            }
        }
        b.u8(anime.size());
        for (int[] a : anime) {
            // Each anime record is 12 bytes: layer, a zero byte, s16 start and end, both alphas,
            // then tx0 ty0 tx1 ty1 as bytes.
            b.u8(a[0]).u8(0).i16(a[1]).i16(a[2]).u8(a[3]).u8(a[4]);
            for (int i = 5; i < 9; i++) b.u8(at(a, i, 0));
        }
        return b.toByteArray();
    }

    /** Map head: a skipped byte, a block count, then for each row u16 chips, sheet and chip bytes, a newline byte. */
    static byte[] maphead(List<String> src) {
        Bytes b = new Bytes().u8(0).u8(src.size());
        for (String l : src) {
            String[] f = l.split("\\s+");
            // The chip count is the number of "sheet:chip" pairs on the line.
            b.i16(f.length);
            for (String c : f) { String[] t = c.split(":"); b.u8(Integer.parseInt(t[0])).u8(Integer.parseInt(t[1])); }
            b.u8('\n');
        }
        return b.toByteArray();
    }

    /**
     * Map: u16 0, u16 width, u16 height, u8 bytes a cell value, 6 layer flags (255 = absent), u16 0, the layers
     * present, 3 absent layers, hit layer 0 (hit layer 1 absent), u8 events, 9 bytes an event.
     * Cells are runs of { value, u8 count }; a layer cell stores template + 1, a hit cell its byte.
     */
    static byte[] map(List<String> src) {
        Map<Character, int[]> tiles = new HashMap<>();
        List<String> grid = new ArrayList<>();
        List<int[]> events = new ArrayList<>();
        for (String l : src) {
            String[] f = l.split("\\s+", 2);
            // The tile character is the first character after "tile ". The rest of the row is the
            // hit byte, then up to six templates.
            if (f[0].equals("tile")) tiles.put(f[1].charAt(0), ints(f[1].substring(1)));
            else if (f[0].equals("grid")) grid.add(f[1]);
            else events.add(ints(f[1]));
        }
        // Width comes from the first grid row, so every row must be that long, and every grid
        // character needs a tile row.
        int w = grid.get(0).length(), h = grid.size(), size = 1;
        // Planes 0..5 hold the layers and plane 6 the hit bytes.
        int[][] cells = new int[7][w * h];
        boolean[] present = new boolean[6];
        for (int i = 0; i < w * h; i++) {
            int[] t = tiles.get(grid.get(i / w).charAt(i % w));
            cells[6][i] = t[0];
            for (int k = 0; k < 6; k++) {
                // Template + 1 turns -1 or absent into 0, the empty cell. A layer is present when
                // any of its cells is non-zero.
                cells[k][i] = at(t, k + 1, -1) + 1;
                present[k] |= cells[k][i] > 0;
                // One template of 255 or more (stored as 256 or more) switches every plane, hit
                // included, to 16-bit cell values.
                if (cells[k][i] > 255) size = 2;
            }
        }
        Bytes b = new Bytes().i16(0).i16(w).i16(h).u8(size);
        // 0 marks a layer present and 255 absent. Only present layers are written below, in layer
        // order.
        for (int k = 0; k < 6; k++) b.u8(present[k] ? 0 : 255);
        b.i16(0);
        for (int k = 0; k < 6; k++) if (present[k]) runs(b, cells[k], size);
        // These are the flags for three more layers (absent), hit layer 0 (present) and hit layer
        // 1 (absent).
        b.u8(255).u8(255).u8(255).u8(0).u8(255);
        runs(b, cells[6], size);
        // The event count is one byte. Each event is s16 x, s16 y and five bytes: type, p1..p4.
        b.u8(events.size());
        for (int[] e : events) {
            b.i16(e[0]).i16(e[1]);
            for (int i = 2; i < 7; i++) b.u8(at(e, i, 0));
        }
        return b.toByteArray();
    }

    static void runs(Bytes b, int[] cells, int size) {
        for (int i = 0, n; i < cells.length; i += n) {
            // A run's count is one byte, so 600 equal cells become runs of 255, 255 and 90.
            for (n = 1; i + n < cells.length && n < 255 && cells[i + n] == cells[i]; n++) { }
            if (size == 1) b.u8(cells[i]); else b.i16(cells[i]);
            b.u8(n);
        }
    }

    static final Map<String, int[]> WORDS = new HashMap<>();
    static {
        // The first item of each row is the token type, and a word's value is its index minus one:
        // GOTO is type 1 value 2, WAIT is type 2 value 1. Empty strings leave a value unused.
        String[][] w = {
            {"1", "IF", "LABEL", "GOTO", "", "", "NOP"},
            {"2", "", "WAIT", "DSP", "SND", "MSG", "", "", "JMP", "MAP", "EFT", "SYS", "SEL", "", "CHA"},
            {"3", "AND", "OR", "==", "<=", ">=", "!=", "<", ">", "=", "+=", "-=", "*=", "/=", "NOT", "THEN"}};
        for (String[] k : w)
            for (int i = 1; i < k.length; i++) if (!k[i].isEmpty()) WORDS.put(k[i], new int[] {Integer.parseInt(k[0]), i - 1});
    }

    /**
     * Script: one line a script line. An optional leading "[n]" stores a group size (default -1).
     * Tokens: IF LABEL GOTO NOP (keywords), WAIT DSP SND MSG JMP MAP EFT SYS SEL CHA (functions),
     * AND OR == <= >= != < > = += -= *= /= NOT THEN (operators), 12 (number), #12 (literal value),
     * F12 (event flag), "words" (text), t:p (type t with the raw parameter p, e.g. a MSG speaker).
     * Numbers, literals, flags and the words above go through the value table.
     */
    static byte[] assemble(List<String> src) {
        List<Integer> parm = new ArrayList<>();
        List<String> strs = new ArrayList<>();
        Bytes code = new Bytes();
        for (String l : src) {
            List<int[]> tok = new ArrayList<>();
            int stack = -1;
            // A quoted string is one token even when it holds spaces, and its quotes are dropped.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"([^\"]*)\"|\\S+").matcher(l);
            while (m.find()) {
                String t = m.group();
                int type, value;
                // Strings are kept once per script in first-use order, and type 8 stores the
                // string's index. "[n]" and "t:p" skip the value table; t:p writes p as the raw
                // index byte.
                if (m.group(1) != null) {
                    if (!strs.contains(m.group(1))) strs.add(m.group(1));
                    tok.add(new int[] {8, strs.indexOf(m.group(1))});
                    continue;
                } else if (t.startsWith("[")) { stack = Integer.parseInt(t.substring(1, t.length() - 1)); continue; }
                else if (t.matches("\\d+:\\d+")) { String[] p = t.split(":"); tok.add(new int[] {Integer.parseInt(p[0]), Integer.parseInt(p[1])}); continue; }
                else if (WORDS.containsKey(t)) { type = WORDS.get(t)[0]; value = WORDS.get(t)[1]; }
                else if (t.startsWith("#")) { type = 7; value = Integer.parseInt(t.substring(1)); }
                else if (t.startsWith("F")) { type = 5; value = Integer.parseInt(t.substring(1)); }
                else { type = 4; value = Integer.parseInt(t); }
                // Every other token stores an index into the per-script value table, which keeps
                // each distinct value once. The index is written as one byte.
                if (!parm.contains(value)) parm.add(value);
                tok.add(new int[] {type, parm.indexOf(value)});
            }
            // Each code line is the token count, the group size (-1 is written as 255), then a
            // type byte and an index byte per token.
            code.u8(tok.size()).u8(stack);
            for (int[] t : tok) code.u8(t[0]).u8(t[1]);
        }
        // The header opens with 8 zero bytes and the s16 line count. A script with no lines ends
        // after these 10 bytes.
        Bytes b = new Bytes().raw(new byte[8]).i16(src.size());
        if (src.isEmpty()) return b.toByteArray();
        Bytes head = new Bytes();
        for (int v : parm) head.i16(v);
        // Each string is a length byte and its Shift_JIS bytes, with no NUL.
        for (String s : strs) { byte[] t = s.getBytes(SJIS); head.u8(t.length).raw(t); }
        // The header totals 20 bytes (8 + 2 + 1 + 1 + 4 + 4), so the value table starts at 20.
        // With two values and the string "ab" the table takes 4 + 3 bytes and code starts at 27.
        b.u8(parm.size()).u8(strs.size()).i32(20).i32(20 + head.size());
        return b.raw(head.toByteArray()).raw(code.toByteArray()).toByteArray();
    }

    /** Effect record: anime entries and fills grouped by line, then sounds and vibrations. */
    static byte[] effect(List<String> src) {
        // TreeMap keeps lines ascending, the same order lines() writes their counts in.
        TreeMap<Integer, List<int[]>> anime = new TreeMap<>(), fill = new TreeMap<>();
        List<int[]> sound = new ArrayList<>(), vib = new ArrayList<>();
        for (String l : src) {
            String[] f = l.split("\\s+", 2);
            // Every row needs a number after its word. For anime and fill rows the first number is
            // the line.
            int[] v = ints(f[1]);
            // Any word other than anime, fill or sound is read as vib.
            if (f[0].equals("anime")) anime.computeIfAbsent(v[0], k -> new ArrayList<>()).add(v);
            else if (f[0].equals("fill")) fill.computeIfAbsent(v[0], k -> new ArrayList<>()).add(v);
            else (f[0].equals("sound") ? sound : vib).add(v);
        }
        Bytes b = new Bytes().i16(1);
        // Anime entries sort on field 3 (start); fills below sort on field 1 (start).
        lines(b, anime, 3);
        for (List<int[]> line : anime.values())
            for (int[] a : line) {
                // The field order changes here: child and cut go out as s16, then line, start and
                // end as bytes.
                b.i16(a[1]).i16(a[2]).u8(a[0]).u8(a[3]).u8(a[4]);
                for (int i = 5; i < 9; i++) b.i16(a[i]);
                // An absent atype, flip, rotation, info or target writes 0; an absent scale writes
                // 4096.
                b.u8(a[9]).u8(a[10]).u8(at(a, 11, 0)).u8(at(a, 12, 0)).i16(at(a, 13, 0)).i16(at(a, 14, 0))
                        .i16(at(a, 15, 4096)).i16(at(a, 16, 4096)).u8(at(a, 17, 0)).u8(at(a, 18, 0)).u8(at(a, 19, 0));
            }
        lines(b, fill, 1);
        for (List<int[]> line : fill.values())
            for (int[] a : line) {
                // Line, start, end, r, g, b and both alphas go out as bytes, then x y w h as s16:
                // 16 bytes a fill.
                for (int i = 0; i < 8; i++) b.u8(a[i]);
                for (int i = 8; i < 12; i++) b.i16(a[i]);
            }
        b.i16(sound.size());
        // A sound is u8 frame and s16 id, and a vib is u8 frame and s16 time.
        for (int[] s : sound) b.u8(s[0]).i16(s[1]);
        b.i16(vib.size());
        for (int[] v : vib) b.u8(v[0]).i16(v[1]);
        return b.toByteArray();
    }

    /** Entry count and line lengths (at least one line); entries are sorted by start frame in each line. */
    static void lines(Bytes b, TreeMap<Integer, List<int[]>> byLine, int start) {
        // The line count is the highest line plus one and is written as one byte. An empty map
        // still writes one line with 0 entries, and skipped lines write 0.
        int n = 0, last = byLine.isEmpty() ? 0 : byLine.lastKey();
        for (List<int[]> l : byLine.values()) { n += l.size(); l.sort((x, y) -> Integer.compare(x[start], y[start])); }
        b.i16(n).u8(last + 1);
        for (int i = 0; i <= last; i++) b.i16(byLine.containsKey(i) ? byLine.get(i).size() : 0);
    }

    static byte[] rects(List<String> src) {
        Bytes b = new Bytes().i16(src.size());
        for (String l : src) for (int v : ints(l)) b.i16(v);
        return b.toByteArray();
    }

    static byte[] adjust(List<String> src) {
        Bytes b = new Bytes().i16(src.size());
        // Values go out column by column: all usex, then all usey, tarx and tary. Two rows give x0
        // x1 y0 y1 and so on.
        for (int c = 0; c < 4; c++) for (String l : src) b.u8(ints(l)[c]);
        return b.toByteArray();
    }

    /** Placeholder image: the whole picture one solid colour, its hue picked from the file id. */
    static byte[] png(int id, int w, int h) throws IOException {
        // Stepping by the golden ratio conjugate spreads neighbouring ids far apart on the hue
        // circle.
        float hue = (id * 0.618034f) % 1f;
        int rgb = java.awt.Color.HSBtoRGB(hue, 0.45f, 0.95f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            // Each scanline starts with PNG filter type 0 (none).
            raw.write(0);
            // write keeps only the low byte, so these shifts emit red, green and blue.
            for (int x = 0; x < w; x++) { raw.write(rgb >> 16); raw.write(rgb >> 8); raw.write(rgb); }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z, new Deflater(9))) { raw.writeTo(d); }
        Bytes b = new Bytes().raw(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // This is bit depth 8 and colour type 2 (RGB), then compression, filter and interlace
        // methods 0.
        chunk(b, "IHDR", new Bytes().be(w).be(h).u8(8).u8(2).u8(0).u8(0).u8(0).toByteArray());
        chunk(b, "IDAT", z.toByteArray());
        chunk(b, "IEND", new byte[0]);
        return b.toByteArray();
    }

    static void chunk(Bytes b, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        // The PNG CRC covers the chunk type and data but not the length.
        b.be(data.length).raw(t).raw(data).be((int) crc.getValue());
    }

    /** A tenth of a second of silence: 8 kHz, 8-bit mono PCM. */
    static byte[] wav() {
        byte[] pcm = new byte[800];
        // 0x80 is the zero level of unsigned 8-bit PCM.
        java.util.Arrays.fill(pcm, (byte) 0x80);
        // The RIFF size is the file size minus 8 (36 + data). Rate and byte rate are both 8000
        // because each sample is one byte, so 800 samples last 0.1 s.
        return new Bytes().raw("RIFF".getBytes()).i32(36 + pcm.length).raw("WAVEfmt ".getBytes()).i32(16).i16(1).i16(1)
                .i32(8000).i32(8000).i16(1).i16(8).raw("data".getBytes()).i32(pcm.length).raw(pcm).toByteArray();
    }

    /** Little-endian writer (be() writes the big-endian ints that PNG needs). */
    static class Bytes extends ByteArrayOutputStream {
        Bytes u8(int v) { write(v); return this; }
        /**
         * Values keep only their low bytes: -1 as u8 is 255, and 70000 as i16 is 4464.
         */
        Bytes i16(int v) { write(v); write(v >> 8); return this; }
        Bytes i32(int v) { return i16(v).i16(v >> 16); }
        Bytes be(int v) { write(v >> 24); write(v >> 16); write(v >> 8); write(v); return this; }
        Bytes raw(byte[] b) { write(b, 0, b.length); return this; }
    }
}
