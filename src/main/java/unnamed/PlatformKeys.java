/*
 * Works out which soft-key and clear-key codes the running device uses and stores them in public
 * static fields for the rest of the program. init first classifies the device into a tag, using
 * the microedition.platform property, attempts to load vendor-specific classes, and checks key
 * names. Each detect method then branches on that tag, often asking the Canvas for key names and
 * searching them for words such as SOFT, LEFT, RIGHT or a digit. Every detector catches its own
 * failures and falls back to a fixed code, so probing problems never escape init.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

public final class PlatformKeys {
   /**
    * These key fields hold 0 until init has run.
    */
   public static int leftSoftKey;
   public static int rightSoftKey;
   public static int clearKey;
   /**
    * Tag set by detectPlatform. Every detector compares it with equals, so it must be assigned
    * before any detector runs; a null value would send each detector straight to its fallback
    * through the catch.
    */
   private static String platform;

   static {
      (new String[1])[0] = "SonyEricssonP1i";
   }

   public static void init(Canvas canvas, MIDlet midlet) {
      String property;
      if((property = System.getProperty("microedition.platform")) != null && property.toLowerCase().indexOf("sony") == -1) {
         property.toLowerCase().indexOf("motorola");
      }

      // Must run first, because each of the following detectors reads platform.
      platform = detectPlatform(canvas);
      leftSoftKey = detectLeftSoftKey(canvas);
      rightSoftKey = detectRightSoftKey(canvas);
      clearKey = detectClearKey(canvas);
      detectBackKey(canvas);

      try {
         midlet.getAppProperty("KeyPad-Type");
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Every path returns -8, including the exception path. The key-name lookups in the branches do
    * not change the result.
    */
   private static int detectBackKey(Canvas canvas) {
      try {
         if(platform.equals("motorola")) {
            return -8;
         }

         if(platform.equals("nokia")) {
            if(canvas.getKeyName(-8).toUpperCase().indexOf("CLEAR") >= 0) {
               return -8;
            }

            return -8;
         }

         if(platform.equals("samsung")) {
            if(canvas.getKeyName(-8).toUpperCase().indexOf("CLEAR") >= 0) {
               return -8;
            }

            return -8;
         }

         if(platform.equals("siemens")) {
            return -8;
         }

         if(platform.equals("SE")) {
            if(canvas.getKeyName(-8).toUpperCase().indexOf("CLEAR") >= 0) {
               return -8;
            }

            if(canvas.getKeyName(-8).toUpperCase().indexOf("C") >= 0) {
               return -8;
            }

            return -8;
         }
      } catch (Throwable e) {
         ;
      }

      return -8;
   }

   /**
    * For some tags, the key name of one candidate code is checked for SOFT, and that code is
    * returned if it matches. One tag always gets -5. Every other tag, and any exception, gets 8.
    */
   private static int detectClearKey(Canvas canvas) {
      try {
         if(platform.equals("motorola")) {
            if(canvas.getKeyName(-23).toUpperCase().indexOf("SOFT") >= 0) {
               return -23;
            }

            return 8;
         }

         if(platform.equals("nokia")) {
            if(canvas.getKeyName(-5).toUpperCase().indexOf("SOFT") >= 0) {
               return -5;
            }

            return 8;
         }

         if(platform.equals("samsung")) {
            return 8;
         }

         if(platform.equals("siemens")) {
            return 8;
         }

         if(platform.equals("SE")) {
            return -5;
         }
      } catch (Throwable e) {
         ;
      }

      return 8;
   }

   /**
    * Defaults to -7. In the branch that reads three key names, the checks run in order and the
    * first match decides. Any name containing SOFT together with 2 is checked before any name
    * containing SOFT together with RIGHT.
    */
   private static int detectRightSoftKey(Canvas canvas) {
      int defaultKey = -7;
      try {
         if(platform.equals("motorola")) {
            String name21 = "";
            // getKeyName throws IllegalArgumentException for a code the device does not map.
            // Catching it separately for each code leaves that name as an empty string, so one
            // missing code does not stop the other two lookups.
            try {
               name21 = canvas.getKeyName(21).toUpperCase();
            } catch (IllegalArgumentException e) {
               ;
            }

            String nameMinus22 = "";
            try {
               nameMinus22 = canvas.getKeyName(-22).toUpperCase();
            } catch (IllegalArgumentException e) {
               ;
            }

            String name22 = "";
            try {
               name22 = canvas.getKeyName(22).toUpperCase();
            } catch (IllegalArgumentException e) {
               ;
            }

            if(nameMinus22.indexOf("SOFT") >= 0 && nameMinus22.indexOf("2") >= 0) {
               return -22;
            }

            if(name21.indexOf("SOFT") >= 0 && name21.indexOf("2") >= 0) {
               return -22;
            }

            if(name22.indexOf("SOFT") >= 0 && name22.indexOf("2") >= 0) {
               return 22;
            }

            if(nameMinus22.indexOf("SOFT") >= 0 && nameMinus22.indexOf("RIGHT") >= 0) {
               return -21;
            }

            if(name21.indexOf("SOFT") >= 0 && name21.indexOf("RIGHT") >= 0) {
               return 22;
            }

            if(name22.indexOf("SOFT") >= 0 && name22.indexOf("RIGHT") >= 0) {
               return -22;
            }

            return defaultKey;
         }

         if(platform.equals("nokia")) {
            return -7;
         }

         if(platform.equals("samsung")) {
            return -7;
         }

         if(platform.equals("siemens")) {
            String name;
            if((name = canvas.getKeyName(-4).toUpperCase()).indexOf("SOFT") >= 0) {
               if(name.indexOf("4") >= 0) {
                  return -4;
               }

               if(name.indexOf("RIGHT") >= 0) {
                  return -4;
               }
            }

            return defaultKey;
         }

         if(!platform.equals("SE")) {
            if(platform.equals("NA")) {
               // Scans every code from -125 to 125 and returns the first one whose name contains
               // SOFT together with 2, 4 or RIGHT. If getKeyName fails on any code, control jumps
               // to the outer catch, which returns -7 and ends the scan.
               for(int keyCode = -125; keyCode <= 125; ++keyCode) {
                  // Steps over zero so that code 0 is never passed to getKeyName.
                  if(keyCode == 0) {
                     ++keyCode;
                  }

                  String name;
                  if((name = canvas.getKeyName(keyCode).toUpperCase()).indexOf("SOFT") >= 0) {
                     if(name.indexOf("2") >= 0) {
                        return keyCode;
                     }

                     if(name.indexOf("4") >= 0) {
                        return keyCode;
                     }

                     if(name.indexOf("RIGHT") >= 0) {
                        return keyCode;
                     }
                  }
               }
            }

            return defaultKey;
         }

         return -7;
      } catch (Throwable e) {
         return -7;
      }
   }

   /**
    * Starts at -6. key changes only inside the full scan, and every branch that returns nothing
    * falls through to the final check. The lookup priority matches detectRightSoftKey, with 1 and
    * LEFT in place of 2 and RIGHT.
    */
   private static int detectLeftSoftKey(Canvas canvas) {
      int key = -6;
      try {
         if(platform.equals("motorola")) {
            String nameMinus21 = "";
            try {
               nameMinus21 = canvas.getKeyName(-21).toUpperCase();
            } catch (IllegalArgumentException e) {
               ;
            }

            String name21 = "";
            try {
               name21 = canvas.getKeyName(21).toUpperCase();
            } catch (IllegalArgumentException e) {
               ;
            }

            String nameMinus20 = "";
            try {
               nameMinus20 = canvas.getKeyName(-20).toUpperCase();
            } catch (IllegalArgumentException e) {
               ;
            }

            if(nameMinus21.indexOf("SOFT") >= 0 && nameMinus21.indexOf("1") >= 0) {
               return -21;
            }

            if(name21.indexOf("SOFT") >= 0 && name21.indexOf("1") >= 0) {
               return 21;
            }

            if(nameMinus20.indexOf("SOFT") >= 0 && nameMinus20.indexOf("1") >= 0) {
               return -20;
            }

            if(nameMinus21.indexOf("SOFT") >= 0 && nameMinus21.indexOf("LEFT") >= 0) {
               return -21;
            }

            if(name21.indexOf("SOFT") >= 0 && name21.indexOf("LEFT") >= 0) {
               return 21;
            }

            if(nameMinus20.indexOf("SOFT") >= 0 && nameMinus20.indexOf("LEFT") >= 0) {
               return -20;
            }
         } else {
            if(platform.equals("nokia")) {
               return -6;
            }

            if(platform.equals("samsung")) {
               return -6;
            }

            if(platform.equals("siemens")) {
               String name;
               if((name = canvas.getKeyName(-1).toUpperCase()).indexOf("SOFT") >= 0) {
                  if(name.indexOf("1") >= 0) {
                     return -1;
                  }

                  if(name.indexOf("LEFT") >= 0) {
                     return -1;
                  }
               }
            } else {
               if(platform.equals("SE")) {
                  return -6;
               }

               if(platform.equals("NA")) {
                  // Same scan as in detectRightSoftKey, but it breaks out on the first match
                  // instead of returning. An exception during the scan returns -6 through the
                  // outer catch.
                  for(int keyCode = -125; keyCode <= 125; ++keyCode) {
                     if(keyCode == 0) {
                        ++keyCode;
                     }

                     String name;
                     if((name = canvas.getKeyName(keyCode).toUpperCase()).indexOf("SOFT") >= 0) {
                        if(name.indexOf("1") >= 0) {
                           key = keyCode;
                           break;
                        }

                        if(name.indexOf("LEFT") >= 0) {
                           key = keyCode;
                           break;
                        }
                     }
                  }
               }
            }
         }

         // key is still -6 here unless the scan set it, and the scan never sets it to 0.
         if(key != 0) {
            return key;
         }

         return -6;
      } catch (Throwable e) {
         return -6;
      }
   }

   /**
    * Checks the platform property first, then tries candidate class names one by one and returns a
    * tag as soon as one loads. A null property, or any other failure in the first step, is caught
    * and leads on to the class checks. In the key-name step, the next code is tried only when the
    * previous lookup throws, not when its name merely lacks SOFT. If nothing matches, the result
    * is NA.
    */
   private static String detectPlatform(Canvas canvas) {
      try {
         String property;
         if((property = System.getProperty("microedition.platform")).indexOf("Nokia") != -1) {
            return "nokia";
         }

         if(property.indexOf("SonyEricsson") != -1) {
            return "SE";
         }
      } catch (Throwable e) {
         ;
      }

      try {
         // Class.forName succeeds only when the named class exists on the device, so loading a
         // class serves as the test. Any Throwable moves on to the next candidate.
         Class.forName("com.samsung.util.Vibration");
         return "samsung";
      } catch (Throwable e) {
         try {
            Class.forName("com.motorola.multimedia.Vibrator");
            return "motorola";
         } catch (Throwable e1) {
            try {
               Class.forName("com.motorola.graphics.j3d.Effect3D");
               return "motorola";
            } catch (Throwable e2) {
               try {
                  Class.forName("com.motorola.multimedia.Lighting");
                  return "motorola";
               } catch (Throwable e3) {
                  try {
                     Class.forName("com.motorola.multimedia.FunLight");
                     return "motorola";
                  } catch (Throwable e4) {
                     try {
                        if(canvas.getKeyName(-21).toUpperCase().indexOf("SOFT") > -1) {
                           return "motorola";
                        }
                     } catch (Throwable e5) {
                        try {
                           if(canvas.getKeyName(21).toUpperCase().indexOf("SOFT") > -1) {
                              return "motorola";
                           }
                        } catch (Throwable e6) {
                           try {
                              if(canvas.getKeyName(-20).toUpperCase().indexOf("SOFT") > -1) {
                                 return "motorola";
                              }
                           } catch (Throwable e7) {
                              ;
                           }
                        }
                     }

                     try {
                        Class.forName("com.siemens.mp.io.File");
                        return "siemens";
                     } catch (Throwable e5) {
                        try {
                           Class.forName("mmpp.media.MediaPlayer");
                           return "LG";
                        } catch (Throwable e6) {
                           try {
                              Class.forName("mmpp.phone.Phone");
                              return "LG";
                           } catch (Throwable e7) {
                              try {
                                 Class.forName("mmpp.lang.MathFP");
                                 return "LG";
                              } catch (Throwable e8) {
                                 try {
                                    Class.forName("mmpp.media.BackLight");
                                    return "LG";
                                 } catch (Throwable e9) {
                                    return "NA";
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }
}
