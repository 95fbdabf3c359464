#!/usr/bin/env python3
"""Writes the player's placeholder skin images under src/main/assets: for each skin folder one
plain box per control state with the control's word on it. The skin sets the hue; normal is dark,
focus is bright with a white frame, selected is pale with a yellow frame."""
import os, struct, zlib

FONT = {  # 5x7 capitals, one string of 5 bits per row
    'A': '01110 10001 10001 11111 10001 10001 10001', 'B': '11110 10001 11110 10001 10001 10001 11110',
    'D': '11110 10001 10001 10001 10001 10001 11110', 'E': '11111 10000 11110 10000 10000 10000 11111',
    'F': '11111 10000 11110 10000 10000 10000 10000', 'I': '01110 00100 00100 00100 00100 00100 01110',
    'K': '10001 10010 11100 10010 10001 10001 10001', 'L': '10000 10000 10000 10000 10000 10000 11111',
    'N': '10001 11001 10101 10011 10001 10001 10001', 'O': '01110 10001 10001 10001 10001 10001 01110',
    'P': '11110 10001 10001 11110 10000 10000 10000', 'Q': '01110 10001 10001 10001 10101 10010 01101',
    'R': '11110 10001 10001 11110 10100 10010 10001', 'S': '01111 10000 01110 00001 00001 10001 01110',
    'T': '11111 00100 00100 00100 00100 00100 00100', 'U': '10001 10001 10001 10001 10001 10001 01110',
    'V': '10001 10001 10001 10001 10001 01010 00100', 'W': '10001 10001 10001 10101 10101 11011 10001',
    'X': '10001 01010 00100 00100 00100 01010 10001', 'Y': '10001 01010 00100 00100 00100 00100 00100',
    '-': '00000 00000 00000 11111 00000 00000 00000', ' ': '00000 00000 00000 00000 00000 00000 00000',
}
SKINS = {'skin-default': (59, 130, 246), 'skin-orange': (245, 158, 11), 'skin-green': (34, 197, 94)}
W, H, SCALE = 72, 40, 2


def png(path, pixels):
    raw = b''.join(b'\0' + bytes(c for px in row for c in px) for row in pixels)
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    data = (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', len(pixels[0]), len(pixels), 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))
    with open(path, 'wb') as f:
        f.write(data)


def box(word, hue, state):
    mix = lambda c, t, k: tuple(int(a + (b - a) * k) for a, b in zip(c, t))
    fill, frame, ink = {'normal': (mix(hue, (0, 0, 0), 0.55), None, (255, 255, 255)),
                        'focus': (hue, (255, 255, 255), (0, 0, 0)),
                        'selected': (mix(hue, (255, 255, 255), 0.7), (250, 204, 21), (0, 0, 0))}[state]
    px = [[fill] * W for _ in range(H)]
    if frame:
        for y in range(H):
            for x in range(W):
                if x < 3 or y < 3 or x >= W - 3 or y >= H - 3:
                    px[y][x] = frame
    tw = (len(word) * 6 - 1) * SCALE
    x0, y0 = (W - tw) // 2, (H - 7 * SCALE) // 2
    for i, ch in enumerate(word):
        for r, bits in enumerate(FONT[ch].split()):
            for c, b in enumerate(bits):
                if b == '1':
                    for dy in range(SCALE):
                        for dx in range(SCALE):
                            px[y0 + r * SCALE + dy][x0 + (i * 6 + c) * SCALE + dx] = ink
    return px


# file stem -> word; stems with _normal/_focus/_selected come in the three states
CONTROLS = {'pause': 'PAUSE', 'play': 'PLAY', 'next': 'NEXT', 'prev': 'PREV', 'forward': 'FF',
            'rewind': 'REW', 'list': 'LIST', 'shun': 'SEQ', 'xun': 'LOOP', 'dan': 'ONE'}
root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets')
for skin, hue in SKINS.items():
    d = os.path.join(root, skin)
    os.makedirs(d, exist_ok=True)
    for stem, word in CONTROLS.items():
        for state in ('normal', 'focus', 'selected'):
            png(os.path.join(d, '%s_%s.png' % (stem, state)), box(word, hue, state))
    files = {'favorite_normal': ('FAV', 'normal'), 'favorite_focus': ('FAV', 'focus'),
             'cacel_favorite_focus': ('UNFAV', 'focus'),
             'random1': ('RAND', 'normal'), 'random2': ('RAND', 'focus'), 'random3': ('RAND', 'selected'),
             'random4': ('ORDER', 'normal'), 'random5': ('ORDER', 'focus'), 'random6': ('ORDER', 'selected'),
             'skin': ('SKIN', 'normal'), 'skin_b': ('SKIN', 'focus'),
             'subtitles': ('SUB', 'normal'), 'subtitles_b': ('SUB', 'focus'), 'title_bg': ('', 'normal')}
    for name, (word, state) in files.items():
        png(os.path.join(d, name + '.png'), box(word, hue, state))
png(os.path.join(root, 'player_loadingbg.png'), [[(31, 41, 55)] * 320 for _ in range(120)])
