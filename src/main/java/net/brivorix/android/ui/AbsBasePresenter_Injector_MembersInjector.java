/*
 * Dagger member injector for AbsBasePresenter.Injector. The constructor, or the static create
 * factory, stores eight providers, one per injected field. injectMembers asks each provider for a
 * value and writes it straight into the matching field. Those fields are protected and this class
 * is in the same package, which is what lets the static setters reach them without any accessor
 * methods.
 */
package net.brivorix.android.ui;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.LruCache;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.brivorix.android.db.dao.LanguageDAO;
import net.brivorix.android.db.dao.PupilDAO;
import net.brivorix.android.db.dao.TranslationDAO;
import net.brivorix.android.net.NetworkAPIManager;
import net.brivorix.android.utils.PrefUtil;
import net.brivorix.android.utils.TranslationHelper;

public final class AbsBasePresenter_Injector_MembersInjector implements MembersInjector<AbsBasePresenter.Injector> {
  /**
   * Only providers are held, never values. Each injectMembers call fetches from them again, and
   * whether it gets the same instance each time depends on how the provider was bound.
   */
  private final Provider<NetworkAPIManager> mAPIManagerProvider;

  private final Provider<ObjectMapper> mObjectMapperProvider;

  private final Provider<PrefUtil> mPrefsProvider;

  private final Provider<LanguageDAO> mLanguageDAOProvider;

  private final Provider<TranslationDAO> mTranslationDAOProvider;

  private final Provider<PupilDAO> mPupilDAOProvider;

  private final Provider<TranslationHelper> mTranslationHelperProvider;

  private final Provider<LruCache> mCacheProvider;

  /**
   * The eight providers come in the same order as the fields. Each one has a distinct type, so a
   * swapped argument fails to compile instead of wiring the wrong service.
   */
  public AbsBasePresenter_Injector_MembersInjector(
      Provider<NetworkAPIManager> mAPIManagerProvider,
      Provider<ObjectMapper> mObjectMapperProvider,
      Provider<PrefUtil> mPrefsProvider,
      Provider<LanguageDAO> mLanguageDAOProvider,
      Provider<TranslationDAO> mTranslationDAOProvider,
      Provider<PupilDAO> mPupilDAOProvider,
      Provider<TranslationHelper> mTranslationHelperProvider,
      Provider<LruCache> mCacheProvider) {
    this.mAPIManagerProvider = mAPIManagerProvider;
    this.mObjectMapperProvider = mObjectMapperProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.mLanguageDAOProvider = mLanguageDAOProvider;
    this.mTranslationDAOProvider = mTranslationDAOProvider;
    this.mPupilDAOProvider = mPupilDAOProvider;
    this.mTranslationHelperProvider = mTranslationHelperProvider;
    this.mCacheProvider = mCacheProvider;
  }

  public static MembersInjector<AbsBasePresenter.Injector> create(
      Provider<NetworkAPIManager> mAPIManagerProvider,
      Provider<ObjectMapper> mObjectMapperProvider,
      Provider<PrefUtil> mPrefsProvider,
      Provider<LanguageDAO> mLanguageDAOProvider,
      Provider<TranslationDAO> mTranslationDAOProvider,
      Provider<PupilDAO> mPupilDAOProvider,
      Provider<TranslationHelper> mTranslationHelperProvider,
      Provider<LruCache> mCacheProvider) {
    // This factory only forwards its arguments to the constructor in the same order. It adds no
    // caching or checks of its own.
    return new AbsBasePresenter_Injector_MembersInjector(
        mAPIManagerProvider,
        mObjectMapperProvider,
        mPrefsProvider,
        mLanguageDAOProvider,
        mTranslationDAOProvider,
        mPupilDAOProvider,
        mTranslationHelperProvider,
        mCacheProvider);
  }

  @Override
  public void injectMembers(AbsBasePresenter.Injector instance) {
    injectMAPIManager(instance, mAPIManagerProvider.get());
    injectMObjectMapper(instance, mObjectMapperProvider.get());
    injectMPrefs(instance, mPrefsProvider.get());
    injectMLanguageDAO(instance, mLanguageDAOProvider.get());
    injectMTranslationDAO(instance, mTranslationDAOProvider.get());
    injectMPupilDAO(instance, mPupilDAOProvider.get());
    injectMTranslationHelper(instance, mTranslationHelperProvider.get());
    injectMCache(instance, mCacheProvider.get());
  }

  /**
   * Each static setter assigns one field directly, with no null check. It can also be called alone
   * to set that single field on an existing Injector.
   */
  public static void injectMAPIManager(
      AbsBasePresenter.Injector instance, NetworkAPIManager mAPIManager) {
    instance.mAPIManager = mAPIManager;
  }

  public static void injectMObjectMapper(
      AbsBasePresenter.Injector instance, ObjectMapper mObjectMapper) {
    instance.mObjectMapper = mObjectMapper;
  }

  public static void injectMPrefs(
      AbsBasePresenter.Injector instance, PrefUtil mPrefs) {
    instance.mPrefs = mPrefs;
  }

  public static void injectMLanguageDAO(
      AbsBasePresenter.Injector instance, LanguageDAO mLanguageDAO) {
    instance.mLanguageDAO = mLanguageDAO;
  }

  public static void injectMTranslationDAO(
      AbsBasePresenter.Injector instance, TranslationDAO mTranslationDAO) {
    instance.mTranslationDAO = mTranslationDAO;
  }

  public static void injectMPupilDAO(
      AbsBasePresenter.Injector instance, PupilDAO mPupilDAO) {
    instance.mPupilDAO = mPupilDAO;
  }

  public static void injectMTranslationHelper(
      AbsBasePresenter.Injector instance,
      TranslationHelper mTranslationHelper) {
    instance.mTranslationHelper = mTranslationHelper;
  }

  /**
   * The cache setter follows the same pattern as the others. It is the last field written by
   * injectMembers.
   */
  public static void injectMCache(AbsBasePresenter.Injector instance, LruCache mCache) {
    instance.mCache = mCache;
  }
}
