// Renders an in-app creative (the SDK's FBCreative JSON, base64) and reports to the app's
// JavaScript bridge "Android": onPageLoaded, onClose, onActionButtonClicked(index).
function text(content) {
  var el = document.createElement('div');
  if (!content) return el;
  el.textContent = content.textV2 || content.text || '';
  el.style.color = content.color || '#000000';
  el.style.textAlign = content.align || 'center';
  if (content.size) el.style.fontSize = content.size + 'px';
  return el;
}
function background(el, bg) {
  if (!bg) return;
  if (bg._type === 'Image' && bg.url) el.style.background = 'url(' + bg.url + ') center / cover';
  else el.style.background = bg.rgbaHex || '#FFFFFF';
}
function setUpCreative(b64, cardType, platform) {
  var creative = JSON.parse(decodeURIComponent(escape(atob(b64))));
  var card = creative.fb_push_card || {};
  document.body.style.background = card.backdropColor || 'transparent';
  var root = document.getElementById('card');
  root.innerHTML = '';
  root.style.borderRadius = (card.cornerRadius || 0) + 'px';
  if (card.hero) {
    var hero = document.createElement('div');
    hero.className = 'hero';
    if (card.hero.height > 0) hero.style.height = card.hero.height + 'px';
    background(hero, card.hero.background);
    hero.appendChild(text(card.hero.content));
    root.appendChild(hero);
  }
  if (card.body) {
    var body = document.createElement('div');
    body.className = 'body';
    background(body, card.body.background);
    body.appendChild(text(card.body.content));
    root.appendChild(body);
  }
  var actions = (card.actions && card.actions.actions) || [];
  var bar = document.createElement('div');
  bar.className = 'actions ' + ((card.actions && card.actions.layoutStyle) || 'horizontal');
  actions.forEach(function (action, index) {
    var button = text(action.content);
    button.className = 'action';
    button.style.background = action.backgroundColor || '#000000';
    button.style.border = (action.borderWidth || 0) + 'px solid ' + (action.borderColor || '#EEEEEE');
    button.onclick = function () { Android.onActionButtonClicked(index); };
    bar.appendChild(button);
  });
  root.appendChild(bar);
  var close = document.createElement('div');
  close.className = 'close';
  close.textContent = '×';
  close.onclick = function () { Android.onClose(); };
  root.appendChild(close);
  Android.onPageLoaded();
}
