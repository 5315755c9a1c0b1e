/*
 * Finds every QR code in a bitmap and decodes each one on its own, so one image can yield several
 * results. decodeMultiple gives the bitmap's black matrix to MultiDetector and feeds each detected
 * bit grid to the decoder inherited from QRCodeReader. It then wraps the text, raw bytes and
 * corner points in a Result tagged QR_CODE. A code that fails to decode is dropped without
 * stopping the loop.
 */
package com.google.zxing.multi.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.multi.MultipleBarcodeReader;
import com.google.zxing.multi.qrcode.detector.MultiDetector;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class a extends QRCodeReader implements MultipleBarcodeReader {
  /**
   * Shared zero-length array returned when nothing decodes, so callers get an empty array rather
   * than null or an exception.
   */
  private static final Result[] EMPTY_RESULT = new Result[0];

  @Override
  public Result[] decodeMultiple(BinaryBitmap image, Map hints) throws NotFoundException {
    List results = new ArrayList();

    MultiDetector detector = new MultiDetector(image.getBlackMatrix());
    DetectorResult[] detectorResults = detector.detectMulti(hints);
    for (DetectorResult detectorResult : detectorResults) {
      try {
        DecoderResult decoderResult = getDecoder().decode(detectorResult.getBits());
        ResultPoint[] points = detectorResult.getPoints();

        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);
        // Byte segments and the error-correction level are attached only when the decoder produced
        // them; a null value leaves that metadata key absent.
        List byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
          result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
          result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        results.add(result);
      } catch (ReaderException re) {
        // codes that fail to decode are skipped
      }
    }
    if (results.isEmpty())
      return EMPTY_RESULT;

    return (Result[]) results.toArray(new Result[results.size()]);
  }

  @Override
  public Result[] decodeMultiple(BinaryBitmap image)
    throws NotFoundException {
    return decodeMultiple(image, null);
  }
}
