"""Shared helpers for the asset scripts (python3 stdlib only).

png_bytes(width, height, rgba)   -> bytes of an RGBA8 PNG
pcf_glyphs(path)                 -> {codepoint: (advance, rows)} from an uncompressed .pcf font
Canvas(w, h, rgba=(0, 0, 0, 0))  -> small RGBA raster with rectangles and 12-px WenQuanYi text
"""
import struct
import zlib

FONT_PCF = '/usr/share/fonts/X11/misc/wenquanyi_9pt.pcf'  # WenQuanYi, 12-px face


def _chunk(kind, data):
    body = kind + data
    return struct.pack('>I', len(data)) + body + struct.pack('>I', zlib.crc32(body) & 0xffffffff)


def png_bytes(width, height, rgba_rows):
    """PNG file bytes (RGBA, 8 bits per channel, zlib-compressed).

    rgba_rows: either a list of `height` rows, each a bytes/bytearray of width*4 bytes
    (R, G, B, A per pixel, left to right), or one flat bytes/bytearray of width*height*4
    bytes (rows top to bottom).
    """
    stride = width * 4
    if isinstance(rgba_rows, (bytes, bytearray, memoryview)):
        flat = bytes(rgba_rows)
        rows = [flat[y * stride:(y + 1) * stride] for y in range(height)]
    else:
        rows = list(rgba_rows)
    if len(rows) != height or any(len(r) != stride for r in rows):
        raise ValueError('pixel data does not match %dx%d RGBA' % (width, height))
    raw = b''.join(b'\x00' + bytes(r) for r in rows)
    ihdr = struct.pack('>IIBBBBB', width, height, 8, 6, 0, 0, 0)
    return (b'\x89PNG\r\n\x1a\n' + _chunk(b'IHDR', ihdr)
            + _chunk(b'IDAT', zlib.compress(raw, 9)) + _chunk(b'IEND', b''))


# ---------------------------------------------------------------------------------------------
# PCF (X11 Portable Compiled Format) reader

PCF_PROPERTIES = 1 << 0
PCF_ACCELERATORS = 1 << 1
PCF_METRICS = 1 << 2
PCF_BITMAPS = 1 << 3
PCF_BDF_ENCODINGS = 1 << 5
PCF_BDF_ACCELERATORS = 1 << 8

PCF_COMPRESSED_METRICS = 0x100
PCF_BYTE_MASK = 1 << 2  # set: integers (and bitmap bytes within a scan unit) most significant first
PCF_BIT_MASK = 1 << 3   # set: most significant bit of a bitmap byte is the leftmost pixel


class GlyphTable(dict):
    """{codepoint: (advance, rows)}; every rows list has `height` rows, of which the first
    `ascent` are above the baseline; a row is a list of `advance` ints 0/1, leftmost first.
    Extra attributes: height, ascent, descent, pixel_size (PIXEL_SIZE property or None)."""
    height = ascent = descent = 0
    pixel_size = None


class _Reader(object):
    def __init__(self, data, offset, fmt):
        self.d = data
        self.p = offset
        self.e = '>' if fmt & PCF_BYTE_MASK else '<'

    def get(self, code):
        code = self.e + code
        v = struct.unpack_from(code, self.d, self.p)
        self.p += struct.calcsize(code)
        return v if len(v) > 1 else v[0]


def _invert_bits(b):
    r = 0
    for i in range(8):
        if b & (1 << i):
            r |= 0x80 >> i
    return r


def pcf_glyphs(path):
    """Parse an uncompressed .pcf file; return a GlyphTable (see its doc string).

    Glyph pixels are placed in a cell of `advance` columns at x = left side bearing, and at
    y = font ascent - glyph ascent; ink outside the cell is clipped."""
    data = open(path, 'rb').read()
    if data[:4] != b'\x01fcp':
        raise ValueError('not an uncompressed PCF file: %s' % path)
    ntab = struct.unpack_from('<i', data, 4)[0]
    tables = {}
    for i in range(ntab):
        typ, fmt, size, off = struct.unpack_from('<iiii', data, 8 + 16 * i)
        tables[typ] = (fmt, off)

    def open_table(typ):
        fmt0, off = tables[typ]
        fmt = struct.unpack_from('<i', data, off)[0]  # the format word is always LSB first
        return fmt, _Reader(data, off + 4, fmt)

    out = GlyphTable()

    # properties: PIXEL_SIZE
    if PCF_PROPERTIES in tables:
        fmt, r = open_table(PCF_PROPERTIES)
        nprops = r.get('i')
        props = [r.get('iBi') for _ in range(nprops)]
        if nprops & 3:
            r.p += 4 - (nprops & 3)
        r.get('i')  # string area size
        strings = r.p
        for name_off, is_str, value in props:
            end = data.index(b'\0', strings + name_off)
            if data[strings + name_off:end] == b'PIXEL_SIZE' and not is_str:
                out.pixel_size = value

    # font ascent/descent from the (BDF) accelerators
    acc = PCF_BDF_ACCELERATORS if PCF_BDF_ACCELERATORS in tables else PCF_ACCELERATORS
    fmt, r = open_table(acc)
    r.p += 8  # eight flag bytes
    font_ascent, font_descent = r.get('ii')
    out.ascent, out.descent, out.height = font_ascent, font_descent, font_ascent + font_descent

    # metrics
    fmt, r = open_table(PCF_METRICS)
    metrics = []
    if fmt & PCF_COMPRESSED_METRICS:
        n = r.get('h')
        for _ in range(n):
            m = struct.unpack_from('5B', data, r.p)
            r.p += 5
            metrics.append(tuple(v - 0x80 for v in m))
    else:
        n = r.get('i')
        for _ in range(n):
            metrics.append(r.get('hhhhhH')[:5])

    # bitmaps
    fmt, r = open_table(PCF_BITMAPS)
    n = r.get('i')
    offsets = [r.get('i') for _ in range(n)]
    sizes = r.get('iiii')
    base = r.p
    pad = 1 << (fmt & 3)
    unit = 1 << ((fmt >> 4) & 3)
    lsbit = not (fmt & PCF_BIT_MASK)
    # bytes inside a scan unit are stored in the opposite order when byte order != bit order
    swap = unit > 1 and bool(fmt & PCF_BYTE_MASK) != bool(fmt & PCF_BIT_MASK)
    inv = [_invert_bits(b) for b in range(256)] if lsbit else None

    # encodings
    fmt_e, r = open_table(PCF_BDF_ENCODINGS)
    min2, max2, min1, max1, default = r.get('hhhhh')
    cols = max2 - min2 + 1
    count = cols * (max1 - min1 + 1)
    indices = [r.get('H') for _ in range(count)]

    for k, gi in enumerate(indices):
        if gi == 0xffff or gi >= len(metrics):
            continue
        code = ((k // cols + min1) << 8) | (k % cols + min2)
        lsb, rsb, adv, asc, desc = metrics[gi]
        gw, gh = rsb - lsb, asc + desc
        stride = ((gw + 7) // 8 + pad - 1) // pad * pad if gw > 0 else 0
        rows = [[0] * max(adv, 0) for _ in range(out.height)]
        off = base + offsets[gi]
        for y in range(gh):
            line = bytearray(data[off + y * stride: off + (y + 1) * stride])
            if swap:
                for u in range(0, len(line), unit):
                    line[u:u + unit] = line[u:u + unit][::-1]
            if inv:
                line = bytearray(inv[b] for b in line)
            cy = font_ascent - asc + y
            if not 0 <= cy < out.height:
                continue
            row = rows[cy]
            for x in range(gw):
                if line[x >> 3] & (0x80 >> (x & 7)):
                    cx = lsb + x
                    if 0 <= cx < adv:
                        row[cx] = 1
        out[code] = (adv, rows)
    return out


_font = None


def font():
    """The 12-px WenQuanYi GlyphTable, loaded once."""
    global _font
    if _font is None:
        _font = pcf_glyphs(FONT_PCF)
    return _font


# ---------------------------------------------------------------------------------------------

class Canvas(object):
    """RGBA raster, w x h; `pix` is a flat bytearray of w*h*4 bytes. All drawing replaces
    pixels (no blending) and is clipped to the canvas. Colours are (r, g, b, a) 0..255."""

    def __init__(self, w, h, rgba=(0, 0, 0, 0)):
        self.w, self.h = w, h
        self.pix = bytearray(bytes(rgba) * (w * h))

    def set(self, x, y, rgba):
        if 0 <= x < self.w and 0 <= y < self.h:
            i = (y * self.w + x) * 4
            self.pix[i:i + 4] = bytes(rgba)

    def fill_rect(self, x, y, w, h, rgba):
        x0, y0 = max(x, 0), max(y, 0)
        x1, y1 = min(x + w, self.w), min(y + h, self.h)
        if x1 <= x0 or y1 <= y0:
            return
        run = bytes(rgba) * (x1 - x0)
        for yy in range(y0, y1):
            i = (yy * self.w + x0) * 4
            self.pix[i:i + len(run)] = run

    def rect(self, x, y, w, h, rgba, t=1):
        """Outline of the w x h box at (x, y), t pixels thick, inside the box."""
        self.fill_rect(x, y, w, t, rgba)
        self.fill_rect(x, y + h - t, w, t, rgba)
        self.fill_rect(x, y, t, h, rgba)
        self.fill_rect(x + w - t, y, t, h, rgba)

    @staticmethod
    def _glyph(ch):
        f = font()
        return f.get(ord(ch)) or f.get(ord('?'))

    def text_width(self, text, scale=1):
        """Width in pixels of `text` drawn with draw_text (CJK 12 px, ASCII proportional 2..8 px)."""
        return sum(self._glyph(c)[0] for c in text) * scale

    def text_height(self, scale=1):
        return font().height * scale

    def draw_text(self, x, y, text, rgba, scale=1):
        """Draw `text` with the top-left corner of its line box at (x, y). The 12-px font's line
        box is 15*scale px tall (ascent 12, descent 3); CJK ink sits in rows 2..12.
        Characters the font lacks are drawn as '?'. Returns the width drawn."""
        cx = x
        for c in text:
            adv, rows = self._glyph(c)
            for gy, row in enumerate(rows):
                for gx, bit in enumerate(row):
                    if bit:
                        if scale == 1:
                            self.set(cx + gx, y + gy, rgba)
                        else:
                            self.fill_rect(cx + gx * scale, y + gy * scale, scale, scale, rgba)
            cx += adv * scale
        return cx - x

    def draw_text_centered(self, x, y, w, h, text, rgba, scale=1):
        """Draw `text` centred in the box (x, y, w, h)."""
        tw = self.text_width(text, scale)
        th = self.text_height(scale)
        return self.draw_text(x + (w - tw) // 2, y + (h - th) // 2, text, rgba, scale)

    def to_png(self):
        return png_bytes(self.w, self.h, self.pix)

    def save(self, path):
        """Write the PNG to `path` (parent folders are created)."""
        import os
        d = os.path.dirname(path)
        if d:
            os.makedirs(d, exist_ok=True)
        with open(path, 'wb') as f:
            f.write(self.to_png())


def ascii_art(rows):
    return '\n'.join(''.join('#' if b else '.' for b in r) for r in rows)


if __name__ == '__main__':
    import time
    t = time.time()
    f = font()
    print('glyphs %d, cell height %d, ascent %d, PIXEL_SIZE %r, %.1fs'
          % (len(f), f.height, f.ascent, f.pixel_size, time.time() - t))
    for ch in u'Ag\u4e2d\u3002':
        adv, rows = f[ord(ch)]
        print('U+%04X advance %d' % (ord(ch), adv))
        print(ascii_art(rows))
