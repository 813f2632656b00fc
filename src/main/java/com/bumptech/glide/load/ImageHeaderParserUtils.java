/*
 * Asks a list of image header parsers, one at a time and in list order, for an image's orientation
 * or type, and returns the first answer that is not the unknown value. Each public entry point
 * wraps its source (a descriptor rewinder, an InputStream or a ByteBuffer) in an OrientationReader
 * or TypeReader. That reader reads with one parser and then puts the source back, so the next
 * parser sees the same bytes. getOrientationInternal and getTypeInternal hold the shared loop, and
 * null streams and buffers give the unknown value without asking any parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class ImageHeaderParserUtils {
   /**
    * Each parser gets its own FileInputStream over the descriptor, buffered with an array from the
    * pool. A FileInputStream built on a FileDescriptor shares that descriptor's file position, so
    * rewindAndGet is called before the read and again after it, on both the success path and the
    * failure path.
    */
   public static int getOrientation(List parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
      return getOrientationInternal(parsers, new ImageHeaderParserUtils.OrientationReader() {
         public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
            RecyclableBufferedInputStream stream = null;

            int orientation;
            try {
               stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
               orientation = parser.getOrientation(stream, byteArrayPool);
            } catch (Throwable e) {
               if (stream != null) {
                  stream.release();
               }

               rewinder.rewindAndGet();
               throw e;
            }

            stream.release();
            rewinder.rewindAndGet();
            return orientation;
         }
      });
   }

   /**
    * Stops at the first parser whose result differs from UNKNOWN_ORIENTATION. With parsers [A, B],
    * where A gives UNKNOWN_ORIENTATION and B gives 6, it returns 6 after two reads. An empty list
    * or all-unknown results give UNKNOWN_ORIENTATION, and an exception from any reader ends the
    * loop, so later parsers are not tried.
    */
   public static int getOrientationInternal(List parsers, ImageHeaderParserUtils.OrientationReader reader) throws IOException {
      int i = 0;

      // size is read once, so the list must not change size while the parsers run.
      for(int size = parsers.size(); i < size; ++i) {
         int orientation = reader.getOrientationAndRewind((ImageHeaderParser)parsers.get(i));
         if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
            return orientation;
         }
      }

      return ImageHeaderParser.UNKNOWN_ORIENTATION;
   }

   public static int getOrientation(List parsers, final InputStream is, final ArrayPool byteArrayPool) throws IOException {
      if (is == null) {
         return ImageHeaderParser.UNKNOWN_ORIENTATION;
      } else {
         // A caller stream that already supports mark is used directly, so its own mark is
         // replaced by this one and it is left at that position on return.
         Object stream = is;
         if (!is.markSupported()) {
            stream = new RecyclableBufferedInputStream(is, byteArrayPool);
         }

         // 5 MB mark limit so the stream can be reset after each parser.
         ((InputStream)stream).mark(5242880);
         final InputStream markedStream = (InputStream)stream;
         return getOrientationInternal(parsers, new ImageHeaderParserUtils.OrientationReader() {
            public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
               try {
                  return parser.getOrientation(markedStream, byteArrayPool);
               } finally {
                  // reset runs whether the parser returned or threw, so the next parser starts at
                  // the mark. By the InputStream contract, reset may fail once a parser has read
                  // past the mark limit, and an exception from reset replaces the parser's result.
                  markedStream.reset();
               }
            }
         });
      }
   }

   /**
    * The buffer is handed to each parser as it is, and ByteBufferUtil.rewind runs after every
    * parser, even one that throws.
    */
   public static int getOrientation(List parsers, final ByteBuffer buffer, final ArrayPool byteArrayPool) throws IOException {
      if (buffer == null) {
         return ImageHeaderParser.UNKNOWN_ORIENTATION;
      } else {
         return getOrientationInternal(parsers, new ImageHeaderParserUtils.OrientationReader() {
            public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
               try {
                  return parser.getOrientation(buffer, byteArrayPool);
               } finally {
                  ByteBufferUtil.rewind(buffer);
               }
            }
         });
      }
   }

   /**
    * Same flow as the descriptor-based getOrientation, but parser.getType takes the stream alone,
    * so the pool serves only the buffered stream.
    */
   public static ImageHeaderParser.ImageType getType(List parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
      return getTypeInternal(parsers, new ImageHeaderParserUtils.TypeReader() {
         public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
            RecyclableBufferedInputStream stream = null;

            ImageHeaderParser.ImageType type;
            try {
               stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
               type = parser.getType(stream);
            } catch (Throwable e) {
               if (stream != null) {
                  stream.release();
               }

               rewinder.rewindAndGet();
               throw e;
            }

            stream.release();
            rewinder.rewindAndGet();
            return type;
         }
      });
   }

   /**
    * Same first-known-wins loop as getOrientationInternal, with ImageType.UNKNOWN, compared by
    * reference, as the no-result value.
    */
   public static ImageHeaderParser.ImageType getTypeInternal(List parsers, ImageHeaderParserUtils.TypeReader reader) throws IOException {
      int i = 0;

      for(int size = parsers.size(); i < size; ++i) {
         ImageHeaderParser.ImageType type = reader.getTypeAndRewind((ImageHeaderParser)parsers.get(i));
         if (type != ImageHeaderParser.ImageType.UNKNOWN) {
            return type;
         }
      }

      return ImageHeaderParser.ImageType.UNKNOWN;
   }

   /**
    * Stream counterpart of the descriptor-based getType. A null stream gives UNKNOWN, and streams without mark support are
    * wrapped so each parser can be reset.
    */
   public static ImageHeaderParser.ImageType getType(List parsers, final InputStream is, final ArrayPool byteArrayPool) throws IOException {
      if (is == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      } else {
         Object stream = is;
         if (!is.markSupported()) {
            stream = new RecyclableBufferedInputStream(is, byteArrayPool);
         }

         // 5 MB mark limit so the stream can be reset after each parser.
         ((InputStream)stream).mark(5242880);
         final InputStream markedStream = (InputStream)stream;
         return getTypeInternal(parsers, new ImageHeaderParserUtils.TypeReader() {
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
               ImageHeaderParser.ImageType type;
               try {
                  type = parser.getType(markedStream);
               } finally {
                  markedStream.reset();
               }

               return type;
            }
         });
      }
   }

   public static ImageHeaderParser.ImageType getType(List parsers, final ByteBuffer buffer) throws IOException {
      if (buffer == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      } else {
         return getTypeInternal(parsers, new ImageHeaderParserUtils.TypeReader() {
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
               ImageHeaderParser.ImageType type;
               try {
                  type = parser.getType(buffer);
               } finally {
                  ByteBufferUtil.rewind(buffer);
               }

               return type;
            }
         });
      }
   }

   /**
    * Per-parser type read, used by getTypeInternal.
    */
   public interface TypeReader {
      /**
       * An implementation reads with the given parser and must leave the source where it was
       * before the read, also when the parser throws; the loops rely on this to give every parser
       * the same bytes.
       */
      ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException;
   }

   /**
    * Per-parser orientation read, used by getOrientationInternal; -1 means no result.
    */
   public interface OrientationReader {
      int getOrientationAndRewind(ImageHeaderParser parser) throws IOException;
   }
}
