import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

// Animation data loaded from .anu resource, holds sprite frame info and images
public final class AnimationData {
	short[] frameRects;
	short[] sequenceFrames;
	short[] frameRanges;
	short[] sequenceParts;
	short[] header;
	Image[] images;
	Image[] maskImages;

	AnimationData() {
	}

	/**
	 * File order: frame rectangle count and x,y,w,h shorts; sequence count byte and first,last frame
	 * pairs; frame and sub-part counts; the frames; one final short. Any read error is logged and
	 * the object stays unfilled.
	 */
	public AnimationData(String resourceName, Image animationImage, Image maskImage, boolean flipped) {
		try {
			DataInputStream dis = new DataInputStream(this.getClass().getResourceAsStream(resourceName));
			short count = dis.readShort();
			short[] rects = new short[4 * count];
			// Read frame rectangles
			for (int i = 0; i < count; i++) {
				short x = dis.readShort();
				short y = dis.readShort();
				short w = dis.readShort();
				short h = dis.readShort();
				rects[4 * i + 0] = x;
				rects[4 * i + 1] = y;
				rects[4 * i + 2] = w;
				rects[4 * i + 3] = h;
			}
			// Read each sequence's first and last frame
			byte sequenceCount = dis.readByte();
			short[] sequenceFrames = new short[2 * sequenceCount];
			for (int i = 0; i < sequenceCount; i++) {
				sequenceFrames[2 * i + 0] = dis.readShort();
				sequenceFrames[2 * i + 1] = dis.readShort();
			}
			// Read frames and parts
			int frameCount = dis.readShort();
			int partCount = dis.readShort();
			short[] frameRanges = new short[2 * frameCount];
			// Each frame uses 7 header shorts plus 4 shorts per sub-part, so partCount must be
			// the total number of sub-parts across all frames.
			short[] sequenceParts = new short[7 * frameCount + 4 * partCount];
			short partIdx = 0;
			for (int i = 0; i < frameCount; i++) {
				// These two byte fields are signed, so values over 127 come out negative.
				int numSubParts = dis.readByte();
				short v0 = dis.readShort();
				short v1 = dis.readShort();
				short v2 = dis.readByte();
				short v3 = dis.readShort();
				short v4 = dis.readShort();
				short v5 = dis.readShort();
				short v6 = dis.readShort();
				// Start and end indices are both inclusive. Example: a first frame with 2
				// sub-parts spans 0 to 14.
				frameRanges[2 * i] = partIdx;
				sequenceParts[partIdx++] = v0;
				sequenceParts[partIdx++] = v1;
				sequenceParts[partIdx++] = v2;
				sequenceParts[partIdx++] = v3;
				sequenceParts[partIdx++] = v4;
				sequenceParts[partIdx++] = v5;
				sequenceParts[partIdx++] = v6;
				for (int j = 0; j < numSubParts; j++) {
					short sp = dis.readShort();
					short b = dis.readByte();
					short c = dis.readShort();
					short d = dis.readShort();
					sequenceParts[partIdx++] = sp;
					sequenceParts[partIdx++] = b;
					sequenceParts[partIdx++] = c;
					sequenceParts[partIdx++] = d;
				}
				frameRanges[2 * i + 1] = (short)(partIdx - 1);
			}
			short[] meta = new short[2];
			meta[0] = dis.readShort();
			// The flipped flag is stored in the header and also selects the image layout.
			meta[1] = flipped ? (short)1 : 0;
			dis.close();
			this.sequenceFrames = sequenceFrames;
			this.frameRanges = frameRanges;
			this.sequenceParts = sequenceParts;
			this.frameRects = rects;
			this.header = meta;
			this.initImages(flipped, animationImage, maskImage);
		} catch (Exception e) {
			System.out.println("err in reading anu file" + e);
		}
	}

	private void initImages(boolean multiRegion, Image animationImage, Image maskImage) {
		// With the flag set, there is one slot per frame rectangle, and this method leaves every
		// slot null. Otherwise the single image and mask are shared by all frames.
		if (multiRegion) {
			this.maskImages = new Image[this.frameRects.length / 4];
			this.images = new Image[this.frameRects.length / 4];
		} else {
			this.images = new Image[1];
			this.images[0] = animationImage;
			this.maskImages = new Image[1];
			this.maskImages[0] = maskImage;
		}
	}
}
