"""Writes src/main/assets/uidata/15.awData, the bitmap font read by game/LatticeFontEx.loadBitmapFont
(and android/pay/tools/CustomFont.loadBitmapFont). python3 stdlib only.

Layout (big-endian, as DataInputStream reads it):
    byte  H = 12
    short N
    short code[N]          UTF-16 code units, ascending as SIGNED shorts (the readers binary-search
                           on (short) char)
    raw   glyph[N][2 * H]  2 bytes per row, rows top to bottom, MSB = leftmost pixel
and nothing after the glyph data. The readers draw H/2 = 6 columns for chars < 127 (the left half
of the 16-bit row) and H = 12 columns for the others.

Characters: every character in the string and char literals of src/main/java (Java \\uXXXX escapes
decoded first, as javac does), printable ASCII 32..126, and the common CJK full-width punctuation.
Glyphs come from the 12-px WenQuanYi PCF (common.FONT_PCF): rows 2..13 of its 15-row cell (the CJK
ink sits in rows 2..12 and the ASCII descenders reach row 13); glyphs whose ink starts in row 1
(brackets, quotes, '/') take rows 1..12. WenQuanYi's ASCII is proportional
(up to 10 px); glyphs wider than the 6-px half cell are narrowed by deleting or merging columns,
and 'W' is the narrowed 'M' flipped upside down. Codepoints the font lacks are skipped and listed.

Run: python3 src/main/assets-src/make_font.py   (from the repository root or anywhere)
"""
import os
import re
import struct
import sys

HERE = os.path.dirname(os.path.abspath(__file__))
sys.dont_write_bytecode = True
sys.path.insert(0, HERE)
import common  # noqa: E402

MAIN = os.path.dirname(HERE)                    # src/main
JAVA_ROOT = os.path.join(MAIN, 'java')
OUT = os.path.join(MAIN, 'assets', 'uidata', '15.awData')

H = 12
HALF = H // 2
ROW0 = 2                                        # first PCF cell row copied into the 12-row glyph

# common full-width / CJK punctuation
EXTRA = (u'\u3000\u3001\u3002\u3008\u3009\u300a\u300b\u300c\u300d\u300e\u300f\u3010\u3011'
         u'\u2014\u2026\u2018\u2019\u201c\u201d\u00b7'
         + u''.join(chr(c) for c in range(0xff01, 0xff5f)))

_UESC = re.compile(r'(?<!\\)((?:\\\\)*)\\u+([0-9a-fA-F]{4})')
_SIMPLE_ESC = {'b': '\b', 't': '\t', 'n': '\n', 'f': '\f', 'r': '\r', 's': ' ',
               '"': '"', "'": "'", '\\': '\\'}


def unicode_escapes(src):
    """Java's first translation step: \\uXXXX (one or more u) where the backslash is not itself
    escaped."""
    return _UESC.sub(lambda m: m.group(1) + chr(int(m.group(2), 16)), src)


def literal_texts(src):
    """Yield the decoded contents of the string, text-block and char literals of one Java source
    (after unicode_escapes); comments are skipped."""
    i, n = 0, len(src)
    while i < n:
        c = src[i]
        if src.startswith('//', i):
            j = src.find('\n', i)
            i = n if j < 0 else j + 1
        elif src.startswith('/*', i):
            j = src.find('*/', i + 2)
            i = n if j < 0 else j + 2
        elif c == '"' or c == "'":
            if src.startswith('"""', i):
                end, i = '"""', i + 3
            else:
                end, i = c, i + 1
            out = []
            while i < n and not src.startswith(end, i):
                ch = src[i]
                if ch == '\\' and i + 1 < n:
                    e = src[i + 1]
                    if e in _SIMPLE_ESC:
                        out.append(_SIMPLE_ESC[e])
                        i += 2
                    elif e in '01234567':
                        m = re.match(r'[0-3][0-7]{0,2}|[4-7][0-7]?', src[i + 1:])
                        out.append(chr(int(m.group(0), 8)))
                        i += 1 + len(m.group(0))
                    elif e == '\n':                      # line continuation in text blocks
                        i += 2
                    else:
                        out.append(e)
                        i += 2
                else:
                    out.append(ch)
                    i += 1
            i += len(end)
            yield ''.join(out)
        else:
            i += 1


def collect_chars(root):
    chars = set()
    for dirpath, dirnames, filenames in os.walk(root):
        dirnames.sort()
        for name in sorted(filenames):
            if name.endswith('.java'):
                with open(os.path.join(dirpath, name), encoding='utf-8') as f:
                    src = unicode_escapes(f.read())
                for text in literal_texts(src):
                    chars.update(text)
    return chars


# ---------------------------------------------------------------------------------------------
# narrowing of wide half-width glyphs

def _components(cols):
    pts = set((x, y) for x, col in enumerate(cols) for y, b in enumerate(col) if b)
    count = 0
    while pts:
        count += 1
        stack = [pts.pop()]
        while stack:
            x, y = stack.pop()
            for dx in (-1, 0, 1):
                for dy in (-1, 0, 1):
                    p = (x + dx, y + dy)
                    if p in pts:
                        pts.remove(p)
                        stack.append(p)
    return count


def _asymmetry(cols):
    """Ink pixels without a mirror partner, for the best of three mirror axes around the centre."""
    n, h = len(cols), len(cols[0])
    best = None
    for s in (n - 2, n - 1, n):
        miss = 0
        for x in range(n):
            xm = s - x
            for y in range(h):
                if cols[x][y] and not (0 <= xm < n and cols[xm][y]):
                    miss += 1
        best = miss if best is None else min(best, miss)
    return best


def narrow(cols, width):
    """Reduce a list of pixel columns to `width` columns, one step at a time: delete an inner
    column or OR-merge two neighbours, whichever keeps the glyph connected, its ink, and its
    symmetry best."""
    while len(cols) > width:
        n = len(cols)
        base = _components(cols)
        best = None
        for c in range(n - 1):
            if c > 0:
                new = cols[:c] + cols[c + 1:]
                lost = sum(1 for y, b in enumerate(cols[c])
                           if b and not cols[c - 1][y] and not cols[c + 1][y])
                key = (5 * max(0, _components(new) - base) + 3 * lost + _asymmetry(new)
                       + 0.01 * abs(c - (n - 1) / 2.0))
                if best is None or key < best[0]:
                    best = (key, new)
            merged = [p | q for p, q in zip(cols[c], cols[c + 1])]
            new = cols[:c] + [merged] + cols[c + 2:]
            lost = 0.5 * sum(1 for p, q in zip(cols[c], cols[c + 1]) if p != q)
            key = (5 * max(0, _components(new) - base) + 3 * lost + _asymmetry(new)
                   + 0.01 * abs(c - (n - 1) / 2.0))
            if best is None or key < best[0]:
                best = (key, new)
        cols = best[1]
    return cols


def _cols(rows):
    return [[r[x] for r in rows] for x in range(len(rows[0]) if rows else 0)]


def _ink_span(cols):
    xs = [x for x, col in enumerate(cols) if any(col)]
    return (xs[0], xs[-1]) if xs else None


def _place(cols, width, span_limit):
    """Put the ink columns into `width` columns: centred within the first `span_limit` columns."""
    empty = [0] * H
    span = _ink_span(cols)
    if span is None:
        return [empty[:] for _ in range(width)]
    ink = cols[span[0]:span[1] + 1]
    if len(ink) > width:
        ink = narrow(ink, width)
    off = max(0, (span_limit - len(ink)) // 2)
    if off + len(ink) > width:
        off = width - len(ink)
    return [empty[:] for _ in range(off)] + ink + [empty[:] for _ in range(width - off - len(ink))]


def glyph_rows(font, ch):
    """12 rows of 12 ints 0/1 for `ch`, or None if the font lacks it."""
    code = ord(ch)
    g = font.get(code)
    if g is None:
        return None
    adv, rows = g
    # rows ROW0..ROW0+11, moved up or down for a glyph whose ink (at most 12 rows) lies outside
    ys = [y for y, r in enumerate(rows) if any(r)]
    top = ROW0
    if ys and ys[-1] >= top + H:
        top = ys[-1] - H + 1
    if ys and ys[0] < top:
        top = ys[0]
    rows = [list(r) for r in rows[top:top + H]]
    while len(rows) < H:
        rows.append([0] * adv)
    cols = _cols(rows)
    if code < 127:
        if ch == 'W':
            m = glyph_rows(font, 'M')
            ys = [y for y, r in enumerate(m) if any(r)]
            flipped = list(m)
            flipped[ys[0]:ys[-1] + 1] = m[ys[0]:ys[-1] + 1][::-1]
            return flipped
        # ink no wider than 5 keeps a blank right column; wider ink is narrowed to the 6-px cell
        cols = _place(cols, HALF, HALF - 1)
        cols += [[0] * H for _ in range(H - HALF)]
    else:
        if adv >= H:
            cols = cols[:H]
        else:
            cols = _place(cols, H, H)
    return [[cols[x][y] for x in range(H)] for y in range(H)]


def encode(rows):
    out = bytearray()
    for r in rows:
        v = 0
        for x, b in enumerate(r):
            if b:
                v |= 0x8000 >> x
        out += struct.pack('>H', v)
    return bytes(out)


def signed16(c):
    return c - 0x10000 if c >= 0x8000 else c


def build():
    font = common.font()
    if font.pixel_size != H:
        raise SystemExit('expected a %d-px PCF, got PIXEL_SIZE %r' % (H, font.pixel_size))
    chars = collect_chars(JAVA_ROOT)
    chars.update(chr(c) for c in range(32, 127))
    chars.update(EXTRA)
    wanted, skipped, missing = [], [], []
    for ch in chars:
        c = ord(ch)
        if c < 32 or 0x7f <= c < 0xa0 or c > 0xffff or 0xd800 <= c < 0xe000:
            skipped.append(c)                          # control chars, non-BMP
        elif c not in font:
            missing.append(c)
        else:
            wanted.append(c)
    wanted.sort(key=signed16)
    data = bytearray(struct.pack('>bh', H, len(wanted)))
    for c in wanted:
        data += struct.pack('>h', signed16(c))
    for c in wanted:
        data += encode(glyph_rows(font, chr(c)))
    return bytes(data), wanted, sorted(skipped), sorted(missing)


def decode(data):
    """Parse a font file the way LatticeFontEx does; return {code unit: 12 rows of 0/1 strings}."""
    h = struct.unpack_from('>b', data, 0)[0]
    n = struct.unpack_from('>h', data, 1)[0]
    codes = struct.unpack_from('>%dh' % n, data, 3)
    r = ((h - 1) >> 3) + 1
    base = 3 + 2 * n
    if len(data) != base + n * h * r:
        raise ValueError('length %d, expected %d' % (len(data), base + n * h * r))
    if list(codes) != sorted(codes) or len(set(codes)) != n:
        raise ValueError('codes not strictly ascending as signed shorts')
    out = {}
    for k, c in enumerate(codes):
        width = h // 2 if (c & 0xffff) < 127 else h
        rows = []
        for j in range(h):
            off = base + (h << 1) * k + r * j            # LatticeFontEx addressing
            rows.append(''.join('#' if data[off + (x >> 3)] & (0x80 >> (x & 7)) else '.'
                                for x in range(width)))
        out[c & 0xffff] = rows
    return out


def main():
    data, wanted, skipped, missing = build()
    os.makedirs(os.path.dirname(OUT), exist_ok=True)
    with open(OUT, 'wb') as f:
        f.write(data)
    print('%s: %d glyphs, %d bytes' % (os.path.relpath(OUT, os.path.dirname(os.path.dirname(MAIN))), len(wanted), len(data)))
    if skipped:
        print('skipped (control / non-BMP): ' + ' '.join('U+%04X' % c for c in skipped))
    print('missing from the PCF: ' + (' '.join('U+%04X %s' % (c, chr(c)) for c in missing) or 'none'))


if __name__ == '__main__':
    main()
