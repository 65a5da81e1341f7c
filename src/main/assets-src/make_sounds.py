"""Writes the sounds game/SoundManager.java opens into src/main/assets/music/ : short silence.
python3 stdlib only.

* .wav: RIFF/WAVE, PCM 16-bit mono 22050 Hz, 0.3 s of zero samples.
* .mp3: bare MPEG-1 Layer III frames (no ID3 tag, no Xing header), 44100 Hz mono 64 kbit/s, no CRC.
  Every frame is header + 17 bytes of zero side info + zero fill: main_data_begin 0 and
  part2_3_length 0 in both granules, so each granule decodes to 576 zero samples.
  Frame length = 144 * bitrate / samplerate (+1 byte when the padding bit is set); the padding bit
  is set whenever the running remainder of that division reaches a whole byte, as encoders do.
  Music (menu, sence) lasts 1 s, the attack effect 0.3 s (rounded up to whole 1152-sample frames,
  plus one frame so the decoded length is not short of that after the decoder delay).

Run: python3 src/main/assets-src/make_sounds.py
"""
import os
import struct

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(os.path.dirname(HERE), 'assets', 'music')

WAV_RATE = 22050
MP3_RATE = 44100
MP3_BITRATE = 64000
BITRATE_INDEX = {32000: 1, 40000: 2, 48000: 3, 56000: 4, 64000: 5, 80000: 6, 96000: 7,
                 112000: 8, 128000: 9, 160000: 10, 192000: 11, 224000: 12, 256000: 13, 320000: 14}
RATE_INDEX = {44100: 0, 48000: 1, 32000: 2}
SAMPLES_PER_FRAME = 1152
SIDE_INFO_MONO = 17

MP3 = {'menu.mp3': 1.0, 'sence.mp3': 1.0, 'attack_frame.mp3': 0.3}
WAV = ['skill_lianci.wav', 'skill_zhuan.wav', 'skill_yu.wav', 'skill_other.wav', 'select.wav',
       'queding.wav', 'hurt.wav', 'enemy_defence.wav', 'chengjiu_tanchu.wav', 'error.wav']
WAV_SECONDS = 0.3


def wav_silence(seconds, rate=WAV_RATE):
    data = b'\0\0' * int(round(seconds * rate))
    fmt = struct.pack('<HHIIHH', 1, 1, rate, rate * 2, 2, 16)     # PCM, mono, 16-bit
    body = (b'WAVE' + b'fmt ' + struct.pack('<I', len(fmt)) + fmt
            + b'data' + struct.pack('<I', len(data)) + data)
    return b'RIFF' + struct.pack('<I', len(body)) + body


def mp3_silence(seconds, rate=MP3_RATE, bitrate=MP3_BITRATE):
    # ceil, plus one frame for the decoder delay (about 529 samples) decoders trim at the start
    frames = -(-int(round(seconds * rate)) // SAMPLES_PER_FRAME) + 1
    whole, rest = divmod(144 * bitrate, rate)
    out = bytearray()
    acc = 0
    for _ in range(frames):
        acc += rest
        pad = 1 if acc >= rate else 0
        if pad:
            acc -= rate
        # sync 11 bits, MPEG-1 (11), Layer III (01), no CRC (1) | bitrate, rate, padding, private 0
        # | channel mode mono (11), mode ext 0, copyright 0, original 1, emphasis 0
        header = bytes([0xff, 0xfb,
                        (BITRATE_INDEX[bitrate] << 4) | (RATE_INDEX[rate] << 2) | (pad << 1),
                        0xc4])
        size = whole + pad
        out += header + b'\0' * (size - len(header))
    return bytes(out)


def main():
    os.makedirs(OUT, exist_ok=True)
    files = [(name, mp3_silence(sec)) for name, sec in MP3.items()]
    files += [(name, wav_silence(WAV_SECONDS)) for name in WAV]
    for name, data in files:
        with open(os.path.join(OUT, name), 'wb') as f:
            f.write(data)
        print('music/%s: %d bytes' % (name, len(data)))


if __name__ == '__main__':
    main()
