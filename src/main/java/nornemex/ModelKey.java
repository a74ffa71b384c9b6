package nornemex;

import android.text.TextUtils;

import com.google.common.primitives.b_2;
import modeltask.ModelTask;
import videoeditor.model.download.ModelCacheKeyProvider;
import videoeditor.model.download.ModelDownloadHandler;
import videoeditor.model.download.ModelUpdateChecker;

import java.util.Locale;
import java.util.Objects;

/**
 * Identifies a downloadable model by name. Equality and hashing use only modelName.
 */
public final class ModelKey extends ModelTask {
   public final ModelDownloadHandler primaryBucket = new ModelDownloadHandler();
   public final ModelUpdateChecker secondaryBucket = new ModelUpdateChecker();
   public final ModelCacheKeyProvider tertiaryBucket = new ModelCacheKeyProvider();

   public final String modelName;

   @Override
   public String getNormalizedName() {
      // Locale.ENGLISH keeps the lower-casing the same on devices whose default locale changes
      // case rules, such as the Turkish dotted I.
      return this.modelName.toLowerCase(Locale.ENGLISH);
   }

   @Override
   public ModelTask getDownloadHandler() {
      return this.primaryBucket;
   }

   @Override
   public b_2 getUpdateChecker() {
      return this.secondaryBucket;
   }

   @Override
   public b_2 getCacheKeyProvider() {
      return this.tertiaryBucket;
   }

   public ModelKey(String modelName) {
      this.modelName = modelName;
   }

   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof ModelKey)) {
         return false;
      } else {
         ModelKey that = (ModelKey)o;
         // A key with a null name never equals another instance, even one whose name is also null.
         return this.modelName != null ? TextUtils.equals(this.modelName, that.modelName) : false;
      }
   }

   public int hashCode() {
      return Objects.hashCode(this.modelName);
   }
}
