/*
 * Builds an SSLSocketFactory whose certificate checks are passed on to the platform's default X509
 * trust manager, and exposes the default hostname verifier. DEFAULT_TRUST_MANAGER is resolved
 * once, when the class is loaded. X509 wraps it: the Socket and SSLEngine overloads go to the
 * extended checks when the default manager supports them, and otherwise fall back to the plain
 * two-argument checks. getSSLSocketFactory places X509 into a new SSLContext on every call.
 */
package com.elvator.sdk.web.network;

import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 使用系统默认证书校验的模式，与HTTP网络请求的默认证书校验一致。
 */
@SuppressWarnings("unused")
public class ElvaTorSSLSocketClient {

  /**
   * Resolved during static initialisation, so an IllegalStateException from defaultTrustManager
   * surfaces as an ExceptionInInitializerError the first time the class is used.
   */
  private static final X509TrustManager DEFAULT_TRUST_MANAGER = defaultTrustManager();

  /**
   * Public and not final, so assigning a different manager here changes what every later
   * getSSLSocketFactory call installs.
   */
  public static X509ExtendedTrustManager X509= new X509ExtendedTrustManager() {
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s, Socket socket) throws CertificateException {
      // The extended check receives the socket, so the default manager can use the connection's
      // handshake parameters. The fallback drops the socket and checks only the chain and auth
      // type.
      if (DEFAULT_TRUST_MANAGER instanceof X509ExtendedTrustManager) {
        ((X509ExtendedTrustManager) DEFAULT_TRUST_MANAGER).checkClientTrusted(x509Certificates, s, socket);
      } else {
        DEFAULT_TRUST_MANAGER.checkClientTrusted(x509Certificates, s);
      }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s, Socket socket) throws CertificateException {
      if (DEFAULT_TRUST_MANAGER instanceof X509ExtendedTrustManager) {
        ((X509ExtendedTrustManager) DEFAULT_TRUST_MANAGER).checkServerTrusted(x509Certificates, s, socket);
      } else {
        DEFAULT_TRUST_MANAGER.checkServerTrusted(x509Certificates, s);
      }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s, SSLEngine sslEngine) throws CertificateException {
      // Same delegation pattern as the Socket overloads, applied to connections driven by an
      // SSLEngine.
      if (DEFAULT_TRUST_MANAGER instanceof X509ExtendedTrustManager) {
        ((X509ExtendedTrustManager) DEFAULT_TRUST_MANAGER).checkClientTrusted(x509Certificates, s, sslEngine);
      } else {
        DEFAULT_TRUST_MANAGER.checkClientTrusted(x509Certificates, s);
      }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s, SSLEngine sslEngine) throws CertificateException {
      if (DEFAULT_TRUST_MANAGER instanceof X509ExtendedTrustManager) {
        ((X509ExtendedTrustManager) DEFAULT_TRUST_MANAGER).checkServerTrusted(x509Certificates, s, sslEngine);
      } else {
        DEFAULT_TRUST_MANAGER.checkServerTrusted(x509Certificates, s);
      }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
      // The plain overloads pass straight through, so any CertificateException from the default
      // manager propagates and fails the handshake.
      DEFAULT_TRUST_MANAGER.checkClientTrusted(x509Certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
      DEFAULT_TRUST_MANAGER.checkServerTrusted(x509Certificates, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
      // Reports exactly the issuers that the default manager accepts, so the wrapper adds no trust
      // anchors of its own.
      return DEFAULT_TRUST_MANAGER.getAcceptedIssuers();
    }


  };

  private static X509TrustManager defaultTrustManager() {
    try {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // Initialising with a null KeyStore makes the factory load the platform's default trusted
      // certificate store.
      factory.init((KeyStore) null);
      // The first X509TrustManager in the factory's array is used; any other managers are ignored.
      for (TrustManager trustManager : factory.getTrustManagers()) {
        if (trustManager instanceof X509TrustManager) {
          return (X509TrustManager) trustManager;
        }
      }
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
    // Reached only when the factory returned no X509TrustManager at all.
    throw new IllegalStateException("No default X509TrustManager available");
  }

  /**
   * 获取系统默认的 HostnameVerifier 接口
   */
  public static HostnameVerifier getHostnameVerifier() {
    return HttpsURLConnection.getDefaultHostnameVerifier();
  }

  /**
   * 获取使用系统默认证书校验的 SSLSocketFactory
   */
  public static SSLSocketFactory getSSLSocketFactory() {
    try {
      //创建一个使用系统默认校验证书链的证书信任管理器。
      final TrustManager[] trustAllCerts = new TrustManager[]{X509};
      final SSLContext sslContext = SSLContext.getInstance("SSL");
      // Only trust managers are supplied here; a fresh SecureRandom seeds each new context.
      sslContext.init(null, trustAllCerts, new SecureRandom());

      // 创建一个ssl套接字工厂，为ssl套接字窗体提供信任
      return sslContext.getSocketFactory();
    } catch (Exception e) {
      // Any checked failure from getInstance or init is rethrown as an unchecked RuntimeException,
      // with the original as its cause.
      throw new RuntimeException(e);
    }
  }
}
