import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

// Animation data loaded from .anu resource, holds sprite frame info and images
public final class AnimationData {
	short[] frameRects;
	short[] anchors;
	short[] sequenceRanges;
	short[] sequenceParts;
	short[] header;
	Image[] images;
	Image[] maskImages;

	AnimationData() {
	}

	/**
	 * File order: frame rectangle count and x,y,w,h shorts; anchor count byte and x,y pairs;
	 * sequence and sub-part counts; the sequences; one final short. Any read error is logged and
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
			// Read anchors
			byte anchorCount = dis.readByte();
			short[] anchors = new short[2 * anchorCount];
			for (int i = 0; i < anchorCount; i++) {
				anchors[2 * i + 0] = dis.readShort();
				anchors[2 * i + 1] = dis.readShort();
			}
			// Read sequences and parts
			int seqCount = dis.readShort();
			int partCount = dis.readShort();
			short[] sequenceRanges = new short[2 * seqCount];
			// Each sequence uses 7 header shorts plus 4 shorts per sub-part, so partCount must be
			// the total number of sub-parts across all sequences.
			short[] sequenceParts = new short[7 * seqCount + 4 * partCount];
			short partIdx = 0;
			for (int i = 0; i < seqCount; i++) {
				// These two byte fields are signed, so values over 127 come out negative.
				int numSubParts = dis.readByte();
				short v0 = dis.readShort();
				short v1 = dis.readShort();
				short v2 = (short)dis.readByte();
				short v3 = dis.readShort();
				short v4 = dis.readShort();
				short v5 = dis.readShort();
				short v6 = dis.readShort();
				// Start and end indices are both inclusive. Example: a first sequence with 2
				// sub-parts spans 0 to 14.
				sequenceRanges[2 * i] = partIdx;
				sequenceParts[partIdx++] = v0;
				sequenceParts[partIdx++] = v1;
				sequenceParts[partIdx++] = v2;
				sequenceParts[partIdx++] = v3;
				sequenceParts[partIdx++] = v4;
				sequenceParts[partIdx++] = v5;
				sequenceParts[partIdx++] = v6;
				for (int j = 0; j < numSubParts; j++) {
					short sp = dis.readShort();
					short b = (short)dis.readByte();
					short c = dis.readShort();
					short d = dis.readShort();
					sequenceParts[partIdx++] = sp;
					sequenceParts[partIdx++] = b;
					sequenceParts[partIdx++] = c;
					sequenceParts[partIdx++] = d;
				}
				sequenceRanges[2 * i + 1] = (short)(partIdx - 1);
			}
			short[] meta = new short[2];
			meta[0] = dis.readShort();
			// The flipped flag is stored in the header and also selects the image layout.
			meta[1] = flipped ? (short)1 : 0;
			dis.close();
			this.anchors = anchors;
			this.sequenceRanges = sequenceRanges;
			this.sequenceParts = sequenceParts;
			this.frameRects = rects;
			this.header = meta;
			this.initImages(flipped, animationImage, maskImage);
		} catch (Exception e) {
			System.out.println(new StringBuffer().append("err in reading anu file").append(e).toString());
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
