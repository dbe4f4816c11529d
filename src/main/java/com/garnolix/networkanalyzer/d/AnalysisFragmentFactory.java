package com.garnolix.networkanalyzer.d;

/**
 * Factory that hands out FeedbackNotifier instances; nothing is cached, so every request yields a
 * new object.
 */
public final class AnalysisFragmentFactory implements a.a.b_2 {
  private final a.a_2<FeedbackNotifier> membersInjector;

  public AnalysisFragmentFactory(a.a_2<FeedbackNotifier> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public FeedbackNotifier get() {
    // A fresh FeedbackNotifier is passed with membersInjector to a.a.c.a on each call, and its
    // result is returned.
    return a.a.c.a(membersInjector, new FeedbackNotifier());
  }

  @Override
  public Object b() {
    return get();
  }

  public static a.a.b_2<FeedbackNotifier> create(a.a_2<FeedbackNotifier> membersInjector) {
    return new AnalysisFragmentFactory(membersInjector);
  }
}
