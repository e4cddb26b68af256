/*
 * Turns a string into a square black-and-white QR code bitmap with ZXing's QRCodeWriter, copying
 * each cell of the bit matrix into an ARGB pixel array.
 */
package com.elrerel.socket.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.elrerel.base.Logger;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;

/**
 * 二维码生成
 */
public class QrCodeManager {
	private static final String TAG = QrCodeManager.class.getName();

	/**
	 * 生成指定边长的二维码图片，内容为空或生成失败时返回null
	 */
	public static Bitmap getQrBitmap(Activity act, int size, String text) {
		try {
			HashMap<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// A margin of 1 keeps only a one-cell quiet border around the code.
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
			// Width and height are read from the matrix rather than taken from size.
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Row-major index: with width 300, the cell at x 5, y 2 lands at 605.
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (Exception e) {
			Logger.e(TAG, "getQrBitmap " + e.toString());
			return null;
		}
	}
}
