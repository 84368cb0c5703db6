#!/usr/bin/env python3
"""Stand-in for the prescription-image renderer that ImageUtil.image runs as
`python /apps/prescription_image.py <serial_number> <fileName>`. It renders nothing: it writes a
blank white PNG placeholder to fileName. Put it at /apps/prescription_image.py.
"""
import struct
import sys
import zlib

WIDTH, HEIGHT = 600, 800


def chunk(kind, data):
    return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)


def blank_png():
    row = b'\x00' + b'\xff' * (WIDTH * 3)
    header = struct.pack('>IIBBBBB', WIDTH, HEIGHT, 8, 2, 0, 0, 0)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', header) + chunk(b'IDAT', zlib.compress(row * HEIGHT))
            + chunk(b'IEND', b''))


if __name__ == '__main__':
    with open(sys.argv[2], 'wb') as out:
        out.write(blank_png())
