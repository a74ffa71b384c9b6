/*
 * Identifies a model by name for the model manager and supplies one download, one check and one
 * cache-key strategy. Equality and hashing use the raw name, while getModelName reports it in
 * lower case.
 */
package nornemex;

import android.text.TextUtils;

import com.google.common.primitives.ModelStrategy;
import aimodel.ModelTask;
import app.model.download.ModelCacheKeyStrategy;
import app.model.download.ModelDownloadStrategy;
import app.model.download.ModelCheckStrategy;

import java.util.Locale;
import java.util.Objects;

public final class ModelKey extends ModelTask {
   /**
    * Each strategy is created once per key with the argument 1 and returned by the matching
    * getter.
    */
   public final ModelDownloadStrategy primaryBucket = new ModelDownloadStrategy(1);
   public final ModelCheckStrategy secondaryBucket = new ModelCheckStrategy(1);
   public final ModelCacheKeyStrategy tertiaryBucket = new ModelCacheKeyStrategy(1);

   public final String modelName;

   @Override
   public String getModelName() {
      // Locale.ENGLISH keeps the lowercasing the same on every device locale, so "FenreNex" always
      // becomes "fenrenex".
      return this.modelName.toLowerCase(Locale.ENGLISH);
   }

   @Override
   public ModelTask getQueryHandler() {
      return this.primaryBucket;
   }

   @Override
   public ModelStrategy getModelVerifier() {
      return this.secondaryBucket;
   }

   @Override
   public ModelStrategy getCacheKeyStrategy() {
      return this.tertiaryBucket;
   }

   public ModelKey(String modelName) {
      this.modelName = modelName;
   }

   /**
    * Compares the name with case kept, unlike getModelName; a key with a null name equals only
    * itself.
    */
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof ModelKey)) {
         return false;
      } else {
         ModelKey that = (ModelKey)o;
         return this.modelName != null ? TextUtils.equals(this.modelName, that.modelName) : false;
      }
   }

   public int hashCode() {
      // A null name hashes to 0, which keeps hashCode consistent with equals.
      return Objects.hashCode(this.modelName);
   }
}
